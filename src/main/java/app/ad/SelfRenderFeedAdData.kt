package app.ad

import android.graphics.Bitmap

/**
 * 自渲染信息流广告数据
 */
data class SelfRenderFeedAdData(
    val title: String,
    val description: String,
    val buttonText: String,  // 按钮文案
    val source: String,
    val adLogo: Bitmap?, // AD 图标
    val imageWidth: Int,
    val imageHeight: Int,
    val imageMode: Int,
    val interactionType: Int,
    val imageUrl: String,
    val hasNativeMediaView: Boolean
)
