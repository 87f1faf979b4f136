/*
 * Bundles a selector integer with two untyped objects so that one function object can stand in for
 * many small callbacks. Calling invoke picks a branch by kind, casts target and payload to the
 * types that branch expects, and runs it. Most branches return Unit, kind 17 returns a new int
 * state, and unlisted kinds return a Boolean scroll check. The caller must pair each kind with
 * objects of matching types, because nothing is checked before the casts.
 */
package app.imageloader

import app.events.AnalyticsEvent
import app.functional.DispatchLambda
import websocket.ConnectivityCallback
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.viewModelScope
import com.solnoza.xfxsjsb.MainActivity
import com.solnoza.xfxsjsb.feature.auth.AuthUiState
import com.solnoza.xfxsjsb.feature.auth.LoginUiState
import com.solnoza.xfxsjsb.feature.auth.SendCodeAction
import com.solnoza.xfxsjsb.feature.main.MainViewModel
import com.solnoza.reader.feature.novel.BookItem
import com.solnoza.reader.feature.novel.FeedAdUiState
import com.solnoza.reader.feature.novel.LocalReaderColors
import com.solnoza.reader.feature.novel.NovelCategoryItem
import com.solnoza.reader.feature.novel.NovelItemState
import com.solnoza.reader.feature.novel.NovelReadingProgress
import com.solnoza.reader.feature.novel.NovelSettingsItem
import com.solnoza.reader.feature.novel.NovelViewModel
import com.solnoza.reader.feature.novel.ReaderTheme
import com.zq.zqbao.data.remote.model.AgentWalletDetailItem
import com.zq.zqbao.data.remote.model.CashWithdrawAmountItem
import com.zq.zqbao.data.remote.model.WithdrawRecordItem
import com.zq.zqbao.feature.agent.AgentEarningsViewModel
import com.zq.zqbao.feature.agent.AgentRuleViewModel
import com.zq.zqbao.feature.agent.AgentUiState
import com.zq.zqbao.feature.caipumine.logoutAccount
import com.zq.zqbao.feature.caipumine.MineViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import androidx.core.math.MathUtils

// Runs one of several small UI actions, selected by [kind], on [target] and [payload].
class ActionTask(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : () -> Any? {

    /**
     * Each cast happens inside its branch, so a wrong pairing fails with ClassCastException only
     * when that branch runs.
     */
    override fun invoke(): Any? {
        return when (kind) {
        // Kinds 0, 1, 6 and 8 were library lambdas R8 merged in (no public API; nothing builds them).
        2 -> (target as (WithdrawRecordItem) -> Unit).invoke(payload as WithdrawRecordItem)
        // Android throws IllegalArgumentException if this callback is not currently registered
        // with the manager.
        3 -> (target as ConnectivityManager).unregisterNetworkCallback(payload as ConnectivityCallback)
        4 -> (target as MainViewModel).run {
            // The event is reported before the payload callback runs.
            eventTracker.reportEvent(8002, null)
            (payload as () -> Unit).invoke()
        }
        5 -> (target as MineViewModel).run {
            trackEvent("cancel_account_confirm", "")
            // Logout runs asynchronously in the view model's scope with the payload as its
            // context, so invoke returns before it finishes.
            viewModelScope.launch { logoutAccount(payload as Context) }
            // The explicit Unit keeps the launched Job from becoming the branch's result.
            Unit
        }
        // Each member of the target set is recorded as a write on the payload composition.
        7 -> (target as MutableScatterSet<Any>).forEach { (payload as ControlledComposition).recordWriteOf(it) }
        9 -> {
            // Either object may be null, and then the branch does nothing; it also does nothing
            // for a finishing or destroyed activity.
            val activity = target as MainActivity?
            val novelViewModel = payload as NovelViewModel?
            
            if (activity != null && novelViewModel != null && !activity.isFinishing && !activity.isDestroyed) {
                val splashState = novelViewModel.appPreferences.splashState()
                // A missing splash state or a value of 1 skips the preload.
                if (splashState != null && splashState != 1) {
                    novelViewModel.preloadBannerAd(activity, "splash_fk_ready")
                }
            }
            Unit
        }
        10 -> (target as AuthUiState).run {
            // The input is trimmed first, so surrounding spaces never reach validation or the
            // send.
            val phone = (payload as MutableState<String>).value.trim()
            val errorMessage = AuthUiState.validatePhone(phone)

            if (errorMessage != null) {
                showError(errorMessage)
            } else {
                val currentLoginState: LoginUiState = loginState.value
                // No new send starts while one is in flight or while the countdown is above zero,
                // so repeated taps are ignored.
                if (!currentLoginState.isSending && currentLoginState.countdownSeconds <= 0) {
                    viewModelScope.launch(block = SendCodeAction(this, phone, null))
                }
            }
            Unit
        }
        // The payload flag is cleared before tab 0 is selected.
        11 -> {
            (payload as MutableState<Boolean>).value = false
            (target as MainViewModel).selectTab(0)
        }
        12 -> (target as MainViewModel).eventTracker.run {
            reportEvent(9010, null)
            trackEvent(AnalyticsEvent.EXIT_CONFIRM_EXIT_CLICK)
            val activity = payload as MainActivity
            // Music is stopped before the activity finishes.
            activity.bgMusicManager.stop()
            activity.finish()
        }
        13 -> (target as (NovelItemState) -> Unit).invoke(payload as NovelItemState)
        14 -> {
            (payload as MutableState<Boolean>).value = true
            // The message is only built here; nothing reports it.
            val message = "章节间自渲染信息流绑定失败，保留广告页等待用户继续: token=${(target as FeedAdUiState).showToken}"
        }
        15 -> (target as (DispatchLambda) -> Unit).invoke(
            DispatchLambda(payload as ReaderTheme, 18)
        )
        16 -> (target as NovelViewModel).run {
            logAdEvent(
                "阅读页加入书架",
                "小说阅读",
                book = payload as BookItem
            )
            // The event is logged before the book is added.
            addToBookshelf(payload as BookItem)
        }
        // Keeps the saved chapter inside the book: index 9 with 5 chapters gives 4, and index -2
        // gives 0.
        17 -> mutableIntStateOf(
            MathUtils.clamp(
                (target as NovelReadingProgress).chapterIndex,
                0,
                (payload as BookItem).chapters.lastIndex
            )
        )
        18 -> (target as (NovelCategoryItem) -> Unit).invoke(payload as NovelCategoryItem)
        19 -> (target as Ref.FloatRef).run {
            // The accumulator is reset whether or not it passed 70, so the next call starts from
            // zero.
            if (element > 70f) (payload as () -> Unit).invoke()
            element = 0f
        }
        // Both the float reference and the payload state are reset to zero.
        20 -> {
            (target as Ref.FloatRef).element = 0f
            LocalReaderColors.run {
                (payload as MutableState<Float>).value = 0f
            }
        }
        21 -> (target as (NovelSettingsItem) -> Unit).invoke(payload as NovelSettingsItem)
        22 -> (target as NovelViewModel).run {
            loadedChapterKeys.remove(payload as String)
            Unit
        }
        23 -> (target as NovelViewModel).preloadBannerAd(payload as Activity, "小说入口_配置刷新后")
        24 -> (target as (AgentWalletDetailItem) -> Unit).invoke(payload as AgentWalletDetailItem)
        // Only the item's id, which may be null, is passed on.
        25 -> (target as (Int?) -> Unit).invoke((payload as CashWithdrawAmountItem).id)
        26 -> {
            // Tracking runs before the payload callback, the same order as in kind 27.
            tracking.trackEvent((target as AgentEarningsViewModel).tracker, "earnings_back", "")
            (payload as () -> Unit).invoke()
        }
        27 -> {
            tracking.trackEvent((target as AgentRuleViewModel).reporter, "rule_close", "")
            (payload as () -> Unit).invoke()
        }
        else -> (payload as State<AgentUiState>).run {
            target as LazyListState
            // Near the end of the list while more items can still be loaded.
            if (value.hasMore && !value.isLoading && value.items.isNotEmpty()) {
                (target.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1) >= target.layoutInfo.totalItemsCount - 3
            } else {
                // While loading, with no more pages, or with an empty list, the check returns
                // false.
                false
            }
        }
    }
    }
}
