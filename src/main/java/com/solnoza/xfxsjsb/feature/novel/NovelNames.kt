package com.solnoza.xfxsjsb.feature.novel

// The NovelViewModel's own name for the novel reward settings (the screens' NovelRewardConfig); its
// RewardPopupConfig is not the screens' Java RewardPopupConfig (that one is its NovelRewardParams).
typealias RewardPopupConfig = com.solnoza.reader.feature.novel.NovelRewardConfig
