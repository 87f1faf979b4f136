package com.zq.zqbao.feature.feedback

/** Where a feedback image comes from. */
enum class ImageSource { Camera, Album }
