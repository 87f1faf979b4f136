/*
 * Builds a date header item for a lazy list: dateText is parsed and labelled relative to a
 * reference day, then handed to DateHeader with fixed spacing below. Non-blank text that does not
 * parse is shown exactly as given.
 */
package com.zq.zqbao.feature.food

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.util.Calendar
import java.util.Locale

@Composable
fun LazyItemScope.FoodDateItem(density: DensityHelper, dateText: String, referenceDate: String?) {
    val cal = parseDate(dateText)
    var display = dateText
    if (cal == null) {
        if (dateText.isBlank()) {
            display = "未知日期"
        }
    } else {
        // When referenceDate is null or parseDate returns null for it, the current date in the
        // China locale is used. Cloning before add() leaves ref unchanged for the later checks.
        val ref = parseDate(referenceDate.orEmpty()) ?: Calendar.getInstance(Locale.CHINA)
        val yesterday = (ref.clone() as Calendar).apply { add(Calendar.DATE, -1) }
        val dayBeforeYesterday = (ref.clone() as Calendar).apply { add(Calendar.DATE, -2) }
        // Calendar.MONTH counts from zero, hence the +1.
        display = "${cal.get(Calendar.MONTH) + 1}月${cal.get(Calendar.DATE)}日"
        if (isSameDay(cal, ref)) {
            display = "今天 · $display"
        } else if (isSameDay(cal, yesterday)) {
            display = "昨天 · $display"
        } else if (isSameDay(cal, dayBeforeYesterday)) {
            display = "前天 · $display"
        } else if (cal.get(Calendar.YEAR) != ref.get(Calendar.YEAR)) {
            display = "${cal.get(Calendar.YEAR)}年$display"
        }
    }
    DateHeader(density, display)
    Spacer(Modifier.height(density.dp(12f)))
}
