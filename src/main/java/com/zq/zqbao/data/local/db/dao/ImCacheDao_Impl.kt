package com.zq.zqbao.data.local.db.dao

import androidx.room.RoomDatabase

/** Implementation of ImCacheDao, in the form Room's generator writes. */
public class ImCacheDao_Impl(private val __db: RoomDatabase) : ImCacheDao
