/*
 * Renders the account detail area as one of four exclusive states picked from AccountDetailState
 * on each recomposition: a centered spinner, a centered error text, a tab-specific empty message,
 * or a LazyColumn. The first matching branch wins, so the spinner and the error text only replace
 * the list while it has no items. Existing items keep showing during a reload or after an error.
 * The list body comes from an ActionFunction built from the detail state, summary state and view
 * model, and it scrolls with the supplied LazyListState.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.callbacks.ActionFunction
import app.theme.AppFonts

/**
 * 账户明细 Box 内容
 * 处理：加载中 / 错误 / 空态 / 列表
 */
class AccountDetailBoxContent(
    private val detailState: AccountDetailState,
    private val listState: LazyListState,
    private val summaryState: State<FuliAccountDetailUiState>,
    private val loadMoreAction: FuliAccountDetailViewModel,
) {

    /**
     * Receives the enclosing BoxScope but never reads it, so each branch fills the whole box on
     * its own.
     */
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        val items = detailState.items
        val errorMessage = detailState.errorMessage
        when {
            // The spinner only shows on a first load, because with items present a reload falls
            // through to the list.
            detailState.isLoading && items.isEmpty() -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp),
                        color = Color(0xFFFD4F00)
                    )
                }
            }
            // A null or blank message counts as no error, so an empty result then shows the
            // empty-state text.
            errorMessage != null && !errorMessage.isBlank() && items.isEmpty() -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = errorMessage,
                        fontSize = 13.sp,
                        fontFamily = AppFonts.regular,
                        color = Color(0xFF999999)
                    )
                }
            }
            items.isEmpty() -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = when (summaryState.value.selectedTab) {
                            0 -> "暂无金币明细"
                            else -> "暂无现金明细"
                        },
                        fontSize = 13.sp,
                        fontFamily = AppFonts.regular,
                        color = Color(0xFF999999)
                    )
                }
            }
            else -> {
                // The content lambda is only rebuilt when one of the three keys stops being equal,
                // not on every recomposition.
                val content = remember(detailState, summaryState, loadMoreAction) {
                    ActionFunction(19, detailState, summaryState, loadMoreAction)
                }
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    content = content as LazyListScope.() -> Unit
                )
            }
        }
    }
}
