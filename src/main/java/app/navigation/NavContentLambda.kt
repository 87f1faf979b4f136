package app.navigation

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.solnoza.reader.feature.novel.BookItem
import com.solnoza.reader.feature.novel.BookshelfConfirmAction
import com.solnoza.reader.feature.novel.BookshelfMoreTag
import com.solnoza.reader.feature.novel.detailTag
import com.zq.zqbao.data.remote.model.CaipuRecipeDetailMain
import com.zq.zqbao.feature.caipu.CaipuRecipeHeader
import com.zq.zqbao.feature.wechatgroup.WechatGroupButton
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

/**
 * Composable content lambdas shared by several screens; [kind] selects which body runs
 * and [target] holds the value that body works on.
 */
class NavContentLambda(
    val target: Any,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Each kind expects fixed types: p2 a Composer, p3 a Number of change flags, and p1 and target
     * as cast below. Any mismatch throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (kind) {
            // This kind has no skip check, so its body runs on every invocation.
            0 -> {
                val entry = p1 as NavBackStackEntry
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if (isTraceInProgress()) traceEventStart(
                    1744930841, flags, -1,
                    "com.solnoza.xfxsjsb.ui.navigation.AppNavGraph.<anonymous>.<anonymous>.<anonymous> (AppNavGraph.kt:636)",
                )
                // The group key must be the same on every pass so the remembered callback is found
                // in the same slot.
                composer.startReplaceGroup(-1380032203)
                val navController = target as NavHostController
                val changed = composer.changedInstance(navController)
                val cached = composer.rememberedValue()
                // A new NavAction is built only for a different NavHostController instance or an
                // empty slot. Otherwise the stored one is reused, so WechatGroupButton gets the
                // same callback object across recompositions.
                val rememberedCallback = if (changed || cached == Composer.Empty) {
                    NavAction(navController, 28).also { composer.updateRememberedValue(it) }
                } else {
                    cached
                } as Function0<*>
                composer.endReplaceGroup()
                WechatGroupButton(rememberedCallback, null, composer, 0)
                if (isTraceInProgress()) traceEventEnd()
            }
            1 -> {
                val scope = p1 as FlowRowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                // Skips only when bit 0x10 is set, bit 0x1 is clear and the composer allows
                // skipping. Flags 16 can skip, while 17 or 0 always run the body and redraw from
                // target.
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) traceEventStart(
                        -1601231541, flags, -1,
                        "com.solnoza.xfxsjsb.feature.novel.BookshelfMoreBottomSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NovelScreens.kt:5277)",
                    )
                    // The cast does not check element types because of erasure, so a non-String
                    // element fails only where it is used. An empty list emits no tags.
                    for (tag in target as List<String>) {
                        BookshelfMoreTag(tag, composer, 0)
                    }
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            2 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) traceEventStart(
                        1933651896, flags, -1,
                        "com.solnoza.xfxsjsb.feature.novel.NovelBookshelfPage.<anonymous>.<anonymous>.<anonymous> (NovelScreens.kt:5081)",
                    )
                    // History actions read "删除" and others "移出". The colour is ARGB with alpha FF,
                    // so it is fully opaque.
                    Text(
                        text = if ((target as BookshelfConfirmAction).isHistory) "删除" else "移出",
                        color = Color(0xFFE85D5D),
                    )
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            3 -> {
                val scope = p1 as FlowRowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) traceEventStart(
                        -1138539216, flags, -1,
                        "com.solnoza.xfxsjsb.feature.novel.NovelDetailScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NovelScreens.kt:6508)",
                    )
                    for (tag in (target as BookItem).tags) {
                        detailTag(tag, composer, 0)
                    }
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
            else -> {
                // Every kind other than 0 to 3 lands here, so target must then be a
                // CaipuRecipeDetailMain.
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) traceEventStart(
                        1055003749, flags, -1,
                        "com.zq.zqbao.feature.caipu.CaipuRecipeDetailScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CaipuRecipeDetailScreen.kt:122)",
                    )
                    val recipe = target as CaipuRecipeDetailMain
                    CaipuRecipeHeader(recipe.imageUrl, recipe.name, composer, 0)
                    if (isTraceInProgress()) traceEventEnd()
                }
            }
        }
    }
}
