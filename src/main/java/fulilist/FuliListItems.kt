package fulilist

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppFonts
import com.zq.zqbao.feature.fuli.FuliAccountDetailUiState
import com.zq.zqbao.feature.fuli.FuliAccountDetailViewModel
import com.zq.zqbao.feature.fuli.FuliConfirmButtonLambda
import com.zq.zqbao.feature.fuli.FuliRecord

/** The key of an account-detail row: the selected tab and the record id, so the two tabs never share keys. */
class FuliItemKey(val state: State<FuliAccountDetailUiState>, val kind: Int) : (Any?) -> Any {
    override fun invoke(record: Any?): Any = "${state.value.selectedTab}_${(record as FuliRecord).id}"
}

/**
 * Row [index] of the account detail list: title and time on the left, the amount on the right
 * (income in orange, spending in grey). Reaching the last row asks [actions] for the next page of
 * the selected tab.
 */
class FuliItemContent(
    val records: List<FuliRecord>,
    val actions: FuliAccountDetailViewModel,
    val kind: Int,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val record = records[index]
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(record.title, fontSize = 14.sp, fontFamily = AppFonts.regular, color = Color(0xFF333333))
                Text(record.createdAt, fontSize = 12.sp, fontFamily = AppFonts.regular, color = Color(0xFF999999))
            }
            Text(
                record.amountText,
                fontSize = 15.sp,
                fontFamily = AppFonts.regular,
                color = if (record.isIncome) Color(0xFFFD4F00) else Color(0xFF666666),
            )
            // A withdraw waiting for WeChat's confirmation asks WeChat for it.
            if (!record.wechatConfirmQuery.isNullOrBlank()) {
                val context = LocalContext.current
                Button(onClick = { Toast.makeText(context, actions.confirmWechatTransfer(record), Toast.LENGTH_SHORT).show() },
                    modifier = Modifier.padding(start = 8.dp)) { FuliConfirmButtonLambda(this) }
            }
        }
        if (index == records.lastIndex) {
            val tab = actions._uiState.value.selectedTab
            if (actions.getTabState(tab).hasMore) actions.ensureTabLoaded(tab)
        }
    }
}
