package app.theme

import androidx.compose.ui.text.font.FontFamily

/**
 * The font families the screens name. The app ships no text font of its own (res/font holds only
 * the wheel's), so every name is the platform family; fields so that Java reads them as
 * AppFonts.regular.
 */
object AppFonts {
    @JvmField val regular: FontFamily = FontFamily.Default
    @JvmField val fontFamily: FontFamily = regular
    @JvmField val defaultFamily: FontFamily = regular
    @JvmField val primary: FontFamily = regular
    @JvmField val body: FontFamily = regular
    @JvmField val brandFamily: FontFamily = regular
    @JvmField val Huawen: FontFamily = regular
}
