package app.theme

import androidx.compose.ui.unit.TextUnit

/** The style config's six font sizes (AppStyleConfig.fontSize), from the smallest text to the large title. */
data class FontSizeConfig(
    val fs10: TextUnit,
    val fs12: TextUnit,
    val fs14: TextUnit,
    val fs16: TextUnit,
    val fs18: TextUnit,
    val fs24: TextUnit,
) {
    /** A page title bar's size. */
    val title: TextUnit get() = fs18
}
