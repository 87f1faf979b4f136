package callbacks

import android.content.Context
import com.solnoza.xfxsjsb.MainActivity

/**
 * Two-argument callbacks holding the hosting activity (null outside MainActivity) and the context.
 * Kind 2, the main screen's tab exposure (tab, page id): the tab's interstitial timer takes over (its cpIndex is the tab)
 * and the page id goes to the event tracker as that page's entry event.
 */
class ActivityLaunchAction(
    val kind: Int,
    val activity: MainActivity?,
    val context: Context,
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        activity?.onMainTabChanged(first as Int)
        activity?.mainViewModel?.eventTracker?.trackEvent(second as Int, null)
    }
}
