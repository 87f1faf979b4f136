/*
 * Gives Gson the full List<ConfigItem> type for deserializing config lists.
 */
package com.solnoza.reader.feature.novel

import com.google.gson.reflect.TypeToken
import com.zq.zqbao.data.remote.model.ConfigItem

class NovelRewardConfigListType : TypeToken<List<ConfigItem>?>()
