package com.zq.zqbao.feature.sleep

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zq.zqbao.data.remote.model.SleepRecordData

/** Units of the 375-wide sleep page design, scaled to the screen by [scale]. */
class SleepDesign(val scale: Float) {
    fun dp(units: Int): Dp = (units * scale).dp
}

/**
 * What the sleep page hands its scene content besides the state: [listRecords] opens the nights
 * slept, [bookClickListener] leaves the page and [actionReference] is the page's view model.
 */
class SleepPageDesign(
    val listRecords: () -> Unit,
    val bookClickListener: () -> Unit,
    val actionReference: SleepViewModel
)

/** The nights slept, one row each, with the way to all of them. */
object SleepFeatureConstants {
    @Composable
    fun Content(sleepItems: List<SleepRecordData>, design: SleepDesign, records: () -> Unit) {
        Column(modifier = Modifier.fillMaxWidth().padding(design.dp(16))) {
            sleepItems.forEach { record ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = design.dp(6)),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(record.startedAt.orEmpty(), color = Color.White, fontSize = 13.sp)
                    Text("${record.durationMinutes}分钟", color = Color.White, fontSize = 13.sp)
                    Text("+${record.bonusCoin}金币", color = Color(0xFFFFD66B), fontSize = 13.sp)
                }
            }
            TextButton(onClick = records) { Text("睡眠记录", color = Color.White) }
        }
    }
}

/** The nights-slept list: [sleepList] when given, else the page's [sleepRecords]. */
object SleepListScreen {
    @Composable
    fun Content(design: SleepDesign, sleepList: List<SleepRecordData>, sleepRecords: List<SleepRecordData>, listRecords: () -> Unit) {
        SleepFeatureConstants.Content(sleepList.ifEmpty { sleepRecords }, design, listRecords)
    }
}

/** One sleep: the sleep page over [keyboardAction], started afresh for each record [sleepId]. */
object SleepScreen {
    @Composable
    fun Content(sleepId: Long, design: SleepDesign, stepCountProvider: () -> Unit, keyboardAction: SleepViewModel) {
        key(sleepId) { SleepScreen(onBack = stepCountProvider, viewModel = keyboardAction) }
    }
}
