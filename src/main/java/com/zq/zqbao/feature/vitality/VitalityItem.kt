package com.zq.zqbao.feature.vitality

/** One vitality change of the user, as the vitality list shows it. */
data class VitalityItem(val id: String = "", val title: String = "", val value: Int = 0, val createdAt: String = "")
