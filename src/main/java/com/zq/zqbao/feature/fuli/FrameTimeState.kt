package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.setValue

/** The frame clock a progress animation reports when it ends ([animateProgress]): the time of the frame last drawn. */
class FrameTimeState {
    var currentFrameTime: Long by mutableLongStateOf(0L)
}
