package com.zq.zqbao.data.local.db.dao

import androidx.room.Dao

/** DAO of the IM cache tables (im_conversation_cache, im_message_cache); the app declares no queries on them. */
@Dao
interface ImCacheDao
