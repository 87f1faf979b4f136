package com.solnoza.reader.feature.novel

/** What the novel tabs hand their pages beside the page states: the reward popup's config. */
data class NovelPageExtras(@JvmField val popupConfig: RewardPopupConfig? = null)
