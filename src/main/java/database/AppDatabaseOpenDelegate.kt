/*
 * Creates, drops and checks AppDatabase's three tables at schema version 1. Room calls
 * createAllTables on a fresh database, dropAllTables on a destructive migration, onOpen after each
 * open, and onValidateSchema to accept or reject the stored schema. The identity hash given to the
 * constructor must match the one written into room_master_table.
 */
package database

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.zq.zqbao.data.local.db.AppDatabase

/** Open delegate of AppDatabase, in the form Room's generator writes: the tables' DDL and check. */
class AppDatabaseOpenDelegate(private val db: AppDatabase) :
    RoomOpenDelegate(1, "6a35f12519c1283932a81c048f54221c", "6a35f12519c1283932a81c048f54221c") {

    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `uid` TEXT NOT NULL, `account` TEXT NOT NULL, `name` TEXT, `realName` TEXT, `cardNo` TEXT, `phone` TEXT, `avatar` TEXT, `coin` REAL NOT NULL, `cash` REAL NOT NULL, `vitality` INTEGER NOT NULL, `freezeCoin` REAL NOT NULL, `freezeCash` REAL NOT NULL, `vipLevel` INTEGER NOT NULL, `withdrawAmount` REAL NOT NULL, `role` INTEGER NOT NULL, `agentLevel` INTEGER NOT NULL, `loginType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `music` INTEGER NOT NULL, `channel` TEXT, `appVersion` TEXT, `code` TEXT, `parentCode` TEXT, `parentId` INTEGER, `loginDate` TEXT, `accessToken` TEXT NOT NULL, `refreshToken` TEXT, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `im_conversation_cache` (`id` TEXT NOT NULL, `json` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `im_message_cache` (`id` TEXT NOT NULL, `conversationId` TEXT NOT NULL, `json` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Room's bookkeeping table: the row with id 42 holds the identity hash that later opens
        // compare with this delegate's hash.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6a35f12519c1283932a81c048f54221c')")
    }

    /**
     * Only the three entity tables are dropped; room_master_table stays, and createAllTables
     * replaces its row.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `user`")
        connection.execSQL("DROP TABLE IF EXISTS `im_conversation_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `im_message_cache`")
    }

    override fun onCreate(connection: SQLiteConnection) {}

    /**
     * Registering the connection with the invalidation tracker lets observers of these tables
     * learn of writes.
     */
    override fun onOpen(connection: SQLiteConnection) {
        db.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {}

    /**
     * A table counts as present when TableInfo reports any column. For example, with
     * im_message_cache absent the result is invalid with "im_message_cache: table missing", and
     * any tables after the failing one are not checked.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        for (table in listOf("user", "im_conversation_cache", "im_message_cache")) {
            if (TableInfo.read(connection, table).columns.isEmpty()) {
                return ValidationResult(false, "$table: table missing")
            }
        }
        return ValidationResult(true, null)
    }
}
