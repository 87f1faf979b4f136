/*
 * Room database class behind AppDatabase. It supplies the open delegate that sets up the schema
 * and an invalidation tracker over the user and two IM cache tables. It also clears those same
 * tables. DAOs are built on first use and then reused. It declares no type converters and no
 * automatic migrations.
 */
package com.zq.zqbao.data.local.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import com.zq.zqbao.data.local.db.dao.ImCacheDao
import com.zq.zqbao.data.local.db.dao.ImCacheDao_Impl
import com.zq.zqbao.data.local.db.dao.UserDao
import com.zq.zqbao.data.local.db.dao.UserDao_Impl
import database.AppDatabaseOpenDelegate
import kotlin.reflect.KClass

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName",
    "UNUSED_PARAMETER", "unchecked_cast", "DEPRECATION", "REDUNDANT_PROJECTION",
    "FunctionName")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built once, on the first userDao() call. Kotlin's default lazy guards this across threads.
   */
  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  private val _imCacheDao: Lazy<ImCacheDao> = lazy {
    ImCacheDao_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegateMarker =
      AppDatabaseOpenDelegate(this)

  public override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = LinkedHashMap<String, String>()
    val viewTables = LinkedHashMap<String, Set<String>>()
    // Changes to these three tables are reported to observers. The empty maps mean no shadow
    // tables and no views are tracked.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "user", "im_conversation_cache", "im_message_cache")
  }

  public override fun clearAllTables() {
    // This removes every row from the same three tables that the tracker watches. The false flag
    // tells Room there are no foreign keys to handle.
    super.performClear(false, "user", "im_conversation_cache", "im_message_cache")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
    // Each DAO maps to an empty list, so Room checks for no type converters when the database is
    // built.
    _typeConvertersMap[UserDao::class] = emptyList()
    _typeConvertersMap[ImCacheDao::class] = emptyList()
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>>
      {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out
      AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No automatic migrations are provided here, so any schema version change must be covered
    // elsewhere.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun userDao(): UserDao = _userDao.value
}
