/*
 * When invoked in a coroutine scope, reads the banner show token and the controls, catalog and
 * guide visibility from Compose state and formats them into one text line, with landscape fixed to
 * true.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class BannerLogLandscapeCoroutine(
    private val tokenState: State<BannerState>,
    private val controlsVisible: MutableState<Boolean>,
    private val catalogVisible: MutableState<Boolean>,
    private val guideVisible: State<Boolean>
) : suspend (CoroutineScope) -> Unit {
    // 组装阅读页 Banner 容器显示状态信息（横屏）。
    override suspend fun invoke(scope: CoroutineScope) {
        val content = "阅读页Banner容器显示: token=" +
            "${tokenState.value.showToken}, " +
            "landscape=true, " +
            "controls=${controlsVisible.value}, " +
            "catalog=${catalogVisible.value}, " +
            "guide=${guideVisible.value}"
    }

}
