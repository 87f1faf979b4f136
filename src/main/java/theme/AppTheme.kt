package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import app.theme.appStyle

/** The screen's size scale (1 = the design's sizes); the main bottom bar reads it. */
data class AppSizes(val scale: Float = 1f)

data class AppDimens(val sizes: AppSizes = AppSizes())

val LocalAppDimens = staticCompositionLocalOf { AppDimens() }

data class AppTypography(val caption: TextUnit)

/** The colours and text sizes the main shell's tab items fall back to, read from the app style. */
data class AppTheme(val primary: Color, val textSecondary: Color, val typography: AppTypography)

@Composable
@ReadOnlyComposable
fun currentAppTheme(): AppTheme = appStyle.let {
    AppTheme(primary = it.buttonSelected, textSecondary = it.textSecondary, typography = AppTypography(caption = it.fontSize.fs12))
}

/** The design tokens the game page reads: its size scale as `dimens.scale`. */
data class DesignTokens(val dimens: AppSizes)

object Tokens {
    val current: DesignTokens
        @Composable
        @ReadOnlyComposable
        get() = DesignTokens(LocalAppDimens.current.sizes)
}

/** The app style config the game page draws with. */
@Composable
@ReadOnlyComposable
fun getAppStyle(): app.theme.AppStyleConfig = appStyle
