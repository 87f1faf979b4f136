package app.navigation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.solnoza.reader.feature.novel.BookItem
import com.solnoza.reader.feature.novel.BookshelfConfirmAction
import com.solnoza.reader.feature.novel.BookshelfMoreTag
import com.solnoza.reader.feature.novel.detailTag
import com.zq.zqbao.data.remote.model.CaipuRecipeDetailMain
import com.zq.zqbao.feature.caipu.CaipuRecipeHeader
import com.zq.zqbao.feature.wechatgroup.WechatGroupButton

/**
 * Composable content lambdas shared by several screens; [kind] selects which body runs
 * and [target] holds the value that body works on.
 */
class NavContentLambda(
    val target: Any,
    val kind: Int,
) : @Composable (Any?) -> Unit {

    /** p1 is the content's receiver (entry or scope), and target is cast as below by kind. */
    @Composable
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val navController = target as NavHostController
                // A new NavAction is built only for a different NavHostController instance.
                // Otherwise the stored one is reused, so WechatGroupButton gets the same callback
                // object across recompositions.
                val rememberedCallback = remember(navController) { NavAction(navController, 28) }
                WechatGroupButton(rememberedCallback as () -> Unit, null)
            }
            1 -> {
                // An empty list emits no tags.
                for (tag in target as List<String>) {
                    BookshelfMoreTag(tag)
                }
            }
            2 -> {
                // History actions read "删除" and others "移出". The colour is ARGB with alpha FF,
                // so it is fully opaque.
                Text(
                    text = if ((target as BookshelfConfirmAction).isHistory) "删除" else "移出",
                    color = Color(0xFFE85D5D),
                )
            }
            3 -> {
                for (tag in (target as BookItem).tags) {
                    detailTag(tag)
                }
            }
            else -> {
                // Every kind other than 0 to 3 lands here, so target must then be a
                // CaipuRecipeDetailMain.
                val recipe = target as CaipuRecipeDetailMain
                CaipuRecipeHeader(recipe.imageUrl, recipe.name)
            }
        }
    }
}
