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

/** The same config under the name the screens call it by (getAppStyle()). */
@Composable
@ReadOnlyComposable
@JvmName("currentAppStyle")
fun getAppStyle(): AppStyleConfig = LocalAppStyle.current
