package agentui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zq.zqbao.data.remote.model.AgentWalletDetailItem
import com.zq.zqbao.feature.agent.AgentUiState
import com.zq.zqbao.feature.agent.AgentWalletDetailViewModel
import java.util.Locale

/**
 * A wallet-details row (ComposeActionHandler kind 14): the record's title, time and amount; a withdrawal waiting for
 * WeChat offers its receipt confirmation. [kind] is the list's variant (1, the wallet details).
 */
class AgentRowContent(
    private val list: List<AgentWalletDetailItem>,
    private val viewModel: AgentWalletDetailViewModel,
    private val kind: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    // The compose compiler makes this lambda a ComposableLambda, whose invoke takes the composer.
    private val body = (@Composable { _: LazyItemScope, index: Int -> AgentRow(list[index], viewModel) }) as ComposableLambda

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        body.invoke(scope, index, composer, changed)
    }
}

/** The wallet details' footer (ComposeActionHandler kind 14): "加载更多" loads the next page while more are listed. */
class AgentFooterContent(
    private val kind: Int,
    private val viewModel: AgentWalletDetailViewModel,
    private val state: State<AgentUiState>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    private val body = (@Composable { _: LazyItemScope ->
        if (state.value.hasMore) TextButton(onClick = viewModel::loadMore) { Text("加载更多") }
    }) as ComposableLambda

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        body.invoke(scope, composer, changed)
    }
}

@Composable
private fun AgentRow(item: AgentWalletDetailItem, viewModel: AgentWalletDetailViewModel) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(item.title + " " + item.createdAt)
        Text((if (item.amount > 0) "+" else "") + String.format(Locale.US, "%.2f", item.amount))
        if (!item.wechatConfirmQuery.isNullOrBlank()) TextButton(onClick = { viewModel.confirmReceipt(item) }) { Text("确认收款") }
    }
}
