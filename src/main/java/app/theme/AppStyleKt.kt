package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf

/** 全屏统一样式配置 - Compose 用（有默认值，不崩溃） */
val LocalAppStyle = compositionLocalOf { AppStyleConfig.DEFAULT }

/** 获取样式配置（自动消费） */
val appStyle: AppStyleConfig
    /**
     * Emits no group; readers recompose only when a config not equal to the current one is
     * provided.
     */
    @Composable
    @ReadOnlyComposable
    get() = LocalAppStyle.current

/** The style's name at the web page's call sites (the property's getter already has the JVM name). */
@JvmName("currentAppStyle")
@Composable
@ReadOnlyComposable
fun getAppStyle(): AppStyleConfig = appStyle

/** The web page's loading bar: the accent orange on the light grey track. */
val AppStyleConfig.progressColor get() = accentDeepOrange
val AppStyleConfig.progressTrackColor get() = bgLight
