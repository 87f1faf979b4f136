/*
 * Draws the last row of the account detail list from AccountDetailState. An instance is itself a
 * composable lambda over LazyItemScope, so it can be passed wherever a lazy item's content block
 * is expected. It reads isLoading and hasMore again each time it is invoked.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppFonts

/** The account detail list's footer: loading while a page loads, the end once nothing more is left. */
class FuliListFooter(val data: AccountDetailState) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Loading wins over the end notice. When neither applies, the early return emits nothing,
        // so the footer takes up no space.
        val text = when {
            data.isLoading -> "加载中..."
            !data.hasMore -> "没有更多了"
            else -> return
        }
        Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            Text(text, fontSize = 12.sp, fontFamily = AppFonts.regular, color = Color(0xFF999999))
        }
    }
}
