/*
 * Pairs an active flag with a nullable cpIndex, both exposed as plain JVM fields.
 */
package com.solnoza.reader.feature.novel

data class NovelMainTabInterstitialState(
    @JvmField val active: Boolean,
    @JvmField val cpIndex: Int?,
)
