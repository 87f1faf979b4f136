package com.zq.zqbao.feature.food

import com.zq.zqbao.data.remote.model.FoodRecordData

/** A diary record as the food page's click handlers pass it. */
typealias FoodEntry = FoodRecordData

/** Two strings passed together to a (String, String) callback: first, then second. */
typealias FoodPair = Pair<String, String>

/** The food page's screens under the name its search button switches with. */
typealias FoodScreenMode = FoodScreen
