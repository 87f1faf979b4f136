package com.solnoza.xfxsjsb.feature.main

/**
 * The selected tab's exposure in MainScreen: whether its content is ready and its page id (null
 * when the tab has none). A value, so a change re-runs the exposure effect keyed on it.
 */
data class TabExposure(val ready: Boolean, val pageId: Int?)
