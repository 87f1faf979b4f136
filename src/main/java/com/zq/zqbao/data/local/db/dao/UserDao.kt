/*
 * Every read takes the single user row with the greatest updatedAt. The observe methods emit it
 * again after each change to the table.
 */
package com.zq.zqbao.data.local.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zq.zqbao.data.local.db.entity.UserEntity
import kotlinx.coroutines.flow.Flow

/** The signed-in user: the row with the latest updatedAt. */
@Dao
interface UserDao {
    /**
     * A row whose id already exists is replaced, not duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(user: UserEntity)

    @Query("SELECT * FROM user ORDER BY updatedAt DESC LIMIT 1")
    suspend fun getCurrentUser(): UserEntity?

    @Query("SELECT * FROM user ORDER BY updatedAt DESC LIMIT 1")
    fun observeUser(): Flow<UserEntity?>

    @Query("SELECT * FROM user ORDER BY updatedAt DESC LIMIT 1")
    fun observeCurrentUser(): Flow<UserEntity?>

    @Query("DELETE FROM user")
    suspend fun clearAll()
}
