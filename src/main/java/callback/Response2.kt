package callback

import android.app.Activity
import app.ad.AdResult
import placement.AccountFlowUiItem
import placement.AdMediaType
import placement.TakuAdManager

/** The outcome of one Taku show: a failure goes to the caller's failure listener. */
class Response2(
    val type: AdMediaType,
    val manager: TakuAdManager,
    val activity: Activity,
    private val extras: AccountFlowUiItem?,
    val onResult: ((AdResult) -> Unit)?,
) {
    fun onFail(code: Int, message: String) {
        extras?.onFailure(code, message)
    }
}
