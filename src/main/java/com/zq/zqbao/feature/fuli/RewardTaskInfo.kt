package com.zq.zqbao.feature.fuli

/** The task whose rewarded video was preloaded: its scene, placement, task key and place in the list. */
data class RewardTaskInfo(val sceneId: String, val placementId: String, val taskInstanceId: String, val taskPosition: Int)
