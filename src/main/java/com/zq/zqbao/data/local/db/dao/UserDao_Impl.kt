/*
 * Implements UserDao over Room's connection API. insert and clearAll run through performSuspending
 * as writes inside a transaction, and getCurrentUser runs as a read-only call outside one. The two
 * Flow methods go through createFlow. All three reads share readCurrentUser, so they always return
 * the same newest row or null.
 */
package com.zq.zqbao.data.local.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zq.zqbao.data.local.db.entity.UserEntity
import kotlinx.coroutines.flow.Flow

/** Implementation of UserDao, in the form Room's generator writes. */
public class UserDao_Impl(private val __db: RoomDatabase) : UserDao {
  /**
   * Binds the 29 UserEntity fields to the 29 placeholders of createQuery, so the column list and
   * the values list must stay in the same order.
   */
  public val insertAdapter: EntityInsertAdapter<UserEntity> = object : EntityInsertAdapter<UserEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user` (`id`,`uid`,`account`,`name`,`realName`,`cardNo`,`phone`,`avatar`,`coin`,`cash`,`vitality`,`freezeCoin`,`freezeCash`,`vipLevel`,`withdrawAmount`,`role`,`agentLevel`,`loginType`,`status`,`music`,`channel`,`appVersion`,`code`,`parentCode`,`parentId`,`loginDate`,`accessToken`,`refreshToken`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: UserEntity) {
      // A value's position in this list is its column position: entity.id is placeholder 1 and
      // updatedAt is placeholder 29.
      val values = listOf<Any?>(entity.id, entity.uid, entity.account, entity.name, entity.realName, entity.cardNo,
          entity.phone, entity.avatar, entity.coin, entity.cash, entity.vitality, entity.freezeCoin, entity.freezeCash,
          entity.vipLevel, entity.withdrawAmount, entity.role, entity.agentLevel, entity.loginType, entity.status,
          entity.music, entity.channel, entity.appVersion, entity.code, entity.parentCode, entity.parentId,
          entity.loginDate, entity.accessToken, entity.refreshToken, entity.updatedAt)
      // SQLite bind indices start at 1, hence i + 1. Strings fall to the else branch and are bound
      // as text.
      values.forEachIndexed { i, value ->
        when (value) {
          null -> statement.bindNull(i + 1)
          is Int -> statement.bindLong(i + 1, value.toLong())
          is Long -> statement.bindLong(i + 1, value)
          is Double -> statement.bindDouble(i + 1, value)
          else -> statement.bindText(i + 1, value.toString())
        }
      }
    }
  }

  /**
   * The flags mean not read-only and in a transaction. With INSERT OR REPLACE, a row with an
   * existing id is replaced.
   */
  public override suspend fun insert(user: UserEntity): Unit = performSuspending(__db, false, true) { _connection ->
    insertAdapter.insert(_connection, user)
  }

  public override suspend fun getCurrentUser(): UserEntity? = performSuspending(__db, true, false, ::readCurrentUser)

  /**
   * createFlow watches the table user and emits readCurrentUser's row again after each change to
   * it.
   */
  public override fun observeUser(): Flow<UserEntity?> = createFlow(__db, false, arrayOf("user"), ::readCurrentUser)

  public override fun observeCurrentUser(): Flow<UserEntity?> = createFlow(__db, false, arrayOf("user"), ::readCurrentUser)

  public override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt = _connection.prepare("DELETE FROM user")
    // The finally block closes the statement even when step throws.
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private fun readCurrentUser(_connection: SQLiteConnection): UserEntity? {
    val _stmt = _connection.prepare("SELECT * FROM user ORDER BY updatedAt DESC LIMIT 1")
    try {
      // An empty table gives no row, so the result is null.
      if (!_stmt.step()) return null
      // Columns are found by name, so the order of SELECT * does not matter; a missing column
      // throws.
      fun text(column: String): String? = getColumnIndexOrThrow(_stmt, column).let { if (_stmt.isNull(it)) null else _stmt.getText(it) }
      // Integers are read as Long and narrowed to Int.
      fun int(column: String): Int = _stmt.getLong(getColumnIndexOrThrow(_stmt, column)).toInt()
      fun double(column: String): Double = _stmt.getDouble(getColumnIndexOrThrow(_stmt, column))
      // parentId is the only nullable Int field, so its NULL is checked before the value is read.
      val _parentId = getColumnIndexOrThrow(_stmt, "parentId")
      // Arguments are positional and must follow UserEntity's constructor order. uid, account and
      // accessToken throw if their column is NULL.
      return UserEntity(int("id"), text("uid")!!, text("account")!!, text("name"), text("realName"), text("cardNo"),
          text("phone"), text("avatar"), double("coin"), double("cash"), int("vitality"), double("freezeCoin"),
          double("freezeCash"), int("vipLevel"), double("withdrawAmount"), int("role"), int("agentLevel"),
          int("loginType"), int("status"), int("music"), text("channel"), text("appVersion"), text("code"),
          text("parentCode"), if (_stmt.isNull(_parentId)) null else _stmt.getLong(_parentId).toInt(),
          text("loginDate"), text("accessToken")!!, text("refreshToken"),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "updatedAt")))
    } finally {
      _stmt.close()
    }
  }
}
