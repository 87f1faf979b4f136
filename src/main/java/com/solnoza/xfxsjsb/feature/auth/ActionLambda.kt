/*
 * Packs five click handlers into one no-argument function object, chosen by caseId on each call.
 * The untyped fields hold different view models, states, callbacks or an Activity per case, and
 * each branch casts them back, so callers must fill every slot to match the case.
 */
package com.solnoza.xfxsjsb.feature.auth

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.solnoza.reader.feature.novel.BookCategory
import com.solnoza.reader.feature.novel.LayoutMode
import com.zq.zqbao.data.remote.model.FuliTaskItem
import com.zq.zqbao.feature.fuli.FuliDestination
import com.zq.zqbao.feature.fuli.FuliItemState
import com.zq.zqbao.feature.fuli.FuliViewModel
import com.zq.zqbao.feature.fuli.RankedItem
import kotlinx.coroutines.launch

class ActionLambda(
    @JvmField val primary: Any?,
    @JvmField val state: Any?,
    @JvmField val secondary: Any?,
    @JvmField val item: Any?,
    @JvmField val callback: Any?,
    @JvmField val caseId: Int,
) : () -> Unit {

    /**
     * Builds the case 4 handler, moving destination to primary, selectedState to state, viewModel
     * to secondary, task to item and activity to callback.
     */
    constructor(
        destination: FuliDestination,
        viewModel: FuliViewModel,
        task: FuliTaskItem,
        activity: Activity?,
        selectedState: MutableState<*>,
    ) : this(destination, selectedState, viewModel, task, activity, 4)

    /**
     * Hands its second argument on as item and its third as state, the reverse of the primary
     * constructor's order.
     */
    constructor(
        primary: Any?,
        item: Any?,
        state: MutableState<*>,
        secondary: MutableState<*>,
        callback: Any?,
        caseId: Int,
    ) : this(primary, state, secondary, item, callback, caseId)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (caseId) { 0 -> {
        // If the Boolean in state is false, the only effect is setting secondary to true.
        if (!(state as MutableState<Boolean>).value) {
            (secondary as MutableState<Boolean>).value = true
        } else {
            val phone = (item as MutableState<String>).value
            val code = (callback as MutableState<String>).value
            val viewModel = primary as LoginViewModel
            val trimmedPhone = phone.trim()
            val trimmedCode = code.trim()
            val phoneError = LoginViewModel.validatePhone(trimmedPhone)
            // Checks stop at the first failure: phone, then an exactly six-digit code ("12345"
            // fails, "123456" passes), then a login already loading, which blocks a second submit.
            if (phoneError != null) {
                viewModel.showError(phoneError)
            } else if (!Regex("^\\d{6}$").matches(trimmedCode)) {
                viewModel.showError("请输入6位短信验证码")
            } else if (!viewModel.uiState.value.isLoading) {
                viewModel.viewModelScope.launch { viewModel.submitCodeLogin(trimmedPhone, trimmedCode) }
            }
        }
    } 1 -> {
                val mode = primary as LayoutMode
                // Only List becomes Grid; any other mode becomes List.
                val newMode = if (mode == LayoutMode.List) LayoutMode.Grid else LayoutMode.List
                val category = item as BookCategory
                // Shelf stores its layout in state, other categories in secondary.
                if (category == BookCategory.Shelf) {
                    (state as MutableState<String>).value = newMode.name
                } else {
                    (secondary as MutableState<String>).value = newMode.name
                }
                (callback as (String, Map<String, String>) -> Unit)(
                    "切换书架排列样式",
                    mapOf("tab" to category.key, "style" to newMode.key)
                )
            } 2 -> {
                val itemState = state as FuliItemState
                val countdown = item as RankedItem
                (primary as (String, String, String) -> Unit)(
                    itemState.name.lowercase(),
                    secondary as String,
                    "countdown_item_${countdown.id}"
                )
                // Every state is reported, but only Claimable items are claimed: id 7 reports
                // countdown_item_7 and passes 7 to the callback.
                if (itemState == FuliItemState.Claimable) (callback as (Int?) -> Unit)(countdown.id)
            } 3 -> {
                    val task = (state as MutableState<FuliTaskItem?>).value
                    val source = (secondary as MutableState<String>).value
                    val viewModel = primary as FuliViewModel
                    // The report is sent even with no task; the ad starts only for a non-null
                    // task, getting null when callback is not an Activity.
                    viewModel.reportChestOrRedbag("redbag", task, "redbag_popup_open", source)
                    (item as () -> Unit)()
                    task?.let { viewModel.launchRewardAd(it, (callback as Context) as? Activity, 0) }
                } else -> {
        (primary as FuliDestination).name.also { (state as MutableState<String>).value = it }
            (secondary as FuliViewModel).onTaskClick(item as FuliTaskItem, callback as Activity?)
    } }
    }
}
