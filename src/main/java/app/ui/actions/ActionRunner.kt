/*
 * Runs the bodies of many UI clicks and callbacks through one Function0 class, where kind picks a
 * branch and the three untyped slots carry that branch's view model, state holders, context or
 * callbacks. Callers build one instance per event with a kind and slot types that match, and
 * Compose or a listener calls invoke later. Nothing is kept between calls except the slots. Most
 * branches forward into view models, mutable Compose state or helpers, and some launch coroutines
 * in a view model's scope or in a passed scope, so that work outlives the call.
 */
package app.ui.actions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.analytics.EventReporter
import app.events.ToastHelper
import app.navigation.NavigationHelper
import app.support.CustomerServiceHelper
import app.update.UpdateInfo
import com.solnoza.xfxsjsb.feature.main.CheckVersionSuspend
import com.solnoza.xfxsjsb.feature.main.MainViewModel
import com.solnoza.reader.feature.novel.BookItem
import com.solnoza.reader.feature.novel.NovelViewModel
import com.solnoza.reader.feature.novel.ScrollToTopJob
import com.zq.zqbao.data.local.db.entity.UserEntity
import com.zq.zqbao.data.remote.model.FoodTargetPresetData
import com.zq.zqbao.feature.agent.AgentWalletViewModel
import com.zq.zqbao.feature.caipu.CaipuSearch
import com.zq.zqbao.feature.caipumine.MineViewModel
import com.zq.zqbao.feature.food.FoodCategory
import com.zq.zqbao.feature.food.FoodFormState
import com.zq.zqbao.feature.food.FoodScreen
import com.zq.zqbao.feature.food.FoodSearchViewModel
import com.zq.zqbao.feature.food.FoodUiState
import com.zq.zqbao.feature.fuli.CommentTask
import com.zq.zqbao.feature.fuli.FuliViewModel
import com.zq.zqbao.feature.fuli.RedbagRainCountdownAction
import com.zq.zqbao.feature.fuli.RedbagRainPhase
import com.zq.zqbao.feature.fuli.RedbagRainUiState
import com.zq.zqbao.feature.fuli.RedbagRainViewModel
import com.zq.zqbao.feature.fuli.openUrl
import com.zq.zqbao.feature.question.HomeViewModel
import com.zq.zqbao.feature.vip.VipFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * A no-argument callback whose first, second and third mean different things for each kind. Each
 * branch casts them to its own types, so a mismatch throws ClassCastException. Most branches
 * return Unit, but 13 returns a Boolean.
 */
class ActionRunner(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Function0<Any?> {

    /**
     * Takes the slots in the order first, third, second, kind and reorders them for the primary
     * constructor, so here second must be a MutableState; mixing up the two constructors swaps the
     * meaning of second and third.
     */
    constructor(first: Any?, third: Any?, second: MutableState<*>, kind: Int) : this(kind, first, second, third)

    /**
     * Returns the Boolean from kind 13 and Unit from every other branch; any kind without its own
     * branch, such as 1, 3 or a negative value, runs the else branch.
     */
    override fun invoke(): Any? {
        return when (kind) {
            19 -> {
                val viewModel = first as HomeViewModel
                // The click is reported and media is stopped before leaving, so both happen
                // whether or not a back callback is given.
                viewModel.trackEvent("back_click", "source=question_home")
                viewModel.sendMediaAction("com.zq.zqbao.media.ACTION_STOP")
                // A supplied callback takes priority; the dispatcher handles back only when it is
                // null, and if both are null the branch ends after the two calls above.
                val onBack = second as Function0<*>?
                if (onBack != null) {
                    onBack.invoke()
                } else {
                    (third as OnBackPressedDispatcher?)?.onBackPressed()
                }
                Unit
            }
            18 -> {
                val task = second as CommentTask
                (first as FuliViewModel).trackEvent(10049, "source=comment_store,taskKey=" + task.taskKey)
                // orEmpty turns a null link into an empty string, so the blank check below covers
                // both null and whitespace-only links.
                val storeUrl = task.storeUrl.orEmpty()
                val context = third as Context
                // Fall back to the store page of this app when the task has no link
                val target = if (storeUrl.isBlank()) "market://details?id=" + context.packageName else storeUrl
                // When openUrl reports false, a short toast is shown so the tap does not fail
                // silently.
                if (!openUrl(context, target)) {
                    Toast.makeText(context, "\u65e0\u6cd5\u6253\u5f00\u5e94\u7528\u5546\u5e97", Toast.LENGTH_SHORT).show()
                }
                Unit
            }
            17 -> {
                (first as SnapshotStateList<*>).clear()
                // Unwrap the context until the hosting activity is found
                var context = third as Context
                // Stays null when the chain ends at a context that is not a wrapper, and the
                // countdown action then receives null.
                var activity: Activity? = null
                // Each pass peels one ContextWrapper layer and stops at the first Activity or at
                // the first context that is not a wrapper.
                while (true) {
                    if (context is Activity) {
                        activity = context
                        break
                    }
                    if (context !is ContextWrapper) {
                        break
                    }
                    context = context.baseContext
                }
                val viewModel = second as RedbagRainViewModel
                val uiState = viewModel.uiState
                // Only the Intro phase starts a round; taps in any other phase just clear the list
                // in first.
                if (uiState.value.phase == RedbagRainPhase.Intro) {
                    viewModel.trackEvent(
                        10037,
                        "source=start_button,rewardAdReady=" + uiState.value.rewardAdReady +
                            ",interstitialAdReady=" + uiState.value.interstitialAdReady
                    )
                    viewModel.roundFinished = false
                    // Earlier jobs are cancelled before the counters reset, so a stale timer or
                    // spawner cannot write into the new round.
                    viewModel.countdownJob?.cancel()
                    viewModel.spawnJob?.cancel()
                    viewModel.timerJob?.cancel()
                    // Each round starts with 30000 ms, that is 30 seconds, with a zero caught
                    // count and zero reward.
                    viewModel.remainingMillis = 30000L
                    viewModel.caughtCount = 0
                    viewModel.totalReward = 0L
                    viewModel.rewardGranted = false
                    // The xor of wall-clock time and a random long lets two rounds started in the
                    // same millisecond still get different ids with high probability.
                    val roundId = System.currentTimeMillis() xor Random.nextLong()
                    // A fresh state replaces the old one and carries over only the play count,
                    // daily limit and both ad-ready flags; every other field takes the class
                    // defaults.
                    uiState.value = RedbagRainUiState(
                        roundId = roundId,
                        playedCount = uiState.value.playedCount,
                        dailyLimit = uiState.value.dailyLimit,
                        rewardAdReady = uiState.value.rewardAdReady,
                        interstitialAdReady = uiState.value.interstitialAdReady
                    )
                    // Launched in the view model's scope, so the countdown is cancelled together
                    // with the view model.
                    viewModel.viewModelScope.launch(block = RedbagRainCountdownAction(viewModel, activity, null))
                }
                Unit
            }
            16 -> {
                // The preset value is stored as text, so a value of 1800 becomes the string "1800"
                // in the form's target.
                val target = (third as FoodTargetPresetData).value.toString()
                val updated = (second as FoodFormState).copy(target = target)
                (first as (FoodFormState) -> Unit)(updated)
                Unit
            }
            15 -> {
                // third must be a State holding a FoodUiState; searchResult and its list may each
                // be null.
                val searchResult = ((third as State<*>).value as FoodUiState).searchResult
                val screen = second as MutableState<Any?>
                val list = searchResult?.list
                // When results exist, the search is cleared and the screen moves to Record; a null
                // or empty list switches to Search instead.
                if (list != null && list.isNotEmpty()) {
                    (first as FoodSearchViewModel).clearSearch()
                    screen.value = FoodScreen.Record
                } else {
                    screen.value = FoodScreen.Search
                }
                Unit
            }
            14 -> {
                val updated = (second as FoodFormState).copy(category = third as FoodCategory)
                (first as (FoodFormState) -> Unit)(updated)
                Unit
            }
            13 -> {
                // Load more once one of the last three items is visible
                val listState = first as LazyListState
                // With 20 items the threshold is 17, so the check passes once index 17, 18 or 19
                // is the last visible item; coerceAtLeast keeps the threshold at 0 for lists under
                // three items.
                val totalItemsCount = listState.layoutInfo.totalItemsCount
                // With no visible items, -1 is used, which is below every threshold.
                val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                // It also needs a non-empty list in second, and records that report more pages
                // while neither loading flag is set, so a second page load does not start while
                // one is running.
                totalItemsCount > 0 &&
                    lastVisibleIndex >= (totalItemsCount - 3).coerceAtLeast(0) &&
                    (second as List<*>).isNotEmpty() &&
                    (third as FoodUiState).let { uiState ->
                        uiState.records?.hasMore == true && !uiState.isLoading && !uiState.isLoadingMore
                    }
            }
            12 -> {
                (first as MineViewModel).trackClick("\u8054\u7cfb\u5ba2\u670d")
                // The user may be null and is passed on unchanged with the source tag
                // xiaoshuomine.
                val user = (third as State<*>).value as UserEntity?
                CustomerServiceHelper.open(second as Context, user, "xiaoshuomine")
                Unit
            }
            11 -> {
                val query = second as MutableState<*>
                // Blank input, whether empty or whitespace only, does nothing; otherwise the flag
                // in third is set to true before the search runs.
                if (!(query.value as String).isBlank()) {
                    (third as MutableState<Any?>).value = true
                    (first as CaipuSearch).search(query.value as String)
                }
                Unit
            }
            10 -> {
                // A null date is reported as "date=" with nothing after it, and the callback in
                // third runs only after the report.
                val date = second as String?
                val extra = "date=" + (date ?: "")
                EventReporter.report((first as AgentWalletViewModel).reporter, "daily_income_back", extra)
                (third as Function0<*>).invoke()
                Unit
            }
            9 -> {
                // On the route agent/home the callback handles back directly; on any other route,
                // including a null one, the navigation helper gets both the controller and the
                // callback.
                val isAgentHome = (first as String?) == "agent/home"
                val onBack = second as () -> Unit
                if (isAgentHome) {
                    onBack()
                } else {
                    NavigationHelper.navigateBack(third as NavHostController, onBack)
                }
                Unit
            }
            // Stores third under the key second in the view model's prefs; both must be non-null
            // strings.
            8 -> {
                (first as NovelViewModel).prefs.edit().putString(second as String, third as String).apply()
                Unit
            }
            7 -> {
                // The scroll job runs in the passed scope, while the state in second is reset to
                // the string "0" at once, without waiting for the scroll.
                val job = ScrollToTopJob(third as LazyListState, null)
                (first as CoroutineScope).launch(block = job)
                (second as MutableState<Any?>).value = "0"
                Unit
            }
            6 -> {
                val shelfIds = (third as State<*>).value as Set<*>
                val book = second as BookItem
                val bookId = book.bookId
                // The label uses the shelf set from third, read before the toggle, so it names the
                // action being taken rather than the result.
                val label = if (shelfIds.contains(bookId)) "\u70b9\u51fb\u79fb\u51fa\u4e66\u67b6" else "\u70b9\u51fb\u52a0\u5165\u4e66\u67b6"
                val viewModel = first as NovelViewModel
                viewModel.trackEvent(label, "\u5c0f\u8bf4\u8be6\u60c5", book = book)
                // The toggle itself checks the view model's own shelf set, which can differ from
                // third if the two are not the same state.
                if ((viewModel.shelfBookIds.value as Set<*>).contains(bookId)) {
                    viewModel.removeFromShelf(bookId)
                } else {
                    viewModel.addToShelf(book)
                }
                Unit
            }
            // Clears the flag in second and sets the one in third before showing a fixed message
            // through first's context.
            5 -> {
                (second as MutableState<Any?>).value = false
                (third as MutableState<Any?>).value = true
                ToastHelper.show(
                    first as Context,
                    0,
                    "\u8bf7\u518d\u6b21\u70b9\u51fb\u201c\u786e\u5b9a\u201d\u6309\u94ae\u5b8c\u6210\u767b\u5f55"
                )
                Unit
            }
            4 -> {
                val viewModel = first as MainViewModel
                val context = second as Context
                val updateInfo = third as UpdateInfo
                // The version check runs in the view model's scope with the given update info and
                // context, so invoke returns before it finishes.
                viewModel.viewModelScope.launch(block = CheckVersionSuspend(viewModel, updateInfo, context, null))
                Unit
            }
            // Kinds 1 and 3 (compose-runtime's OperationKt and Room's DriverWrapper private lambda
            // bodies, which R8 merged in; nothing builds them) are dropped.
            // dropUnlessStateIsAtLeast's click body: the action runs only while the owner is at
            // least in the given state.
            2 -> {
                // A click that arrives while the owner is below the required state, for example
                // CREATED when STARTED is needed, is dropped, not queued.
                if ((first as LifecycleOwner).lifecycle.currentState.isAtLeast(second as Lifecycle.State)) {
                    (third as () -> Unit)()
                }
                Unit
            }
            0 -> {
                // Both texts are read at click time, so the callback sees the latest input; each
                // state must hold a non-null String.
                val value = (second as MutableState<*>).value as String
                val value1 = (third as MutableState<*>).value as String
                (first as (String, String) -> Any?)(value, value1)
                Unit
            }
            else -> {
                (first as VipFeature).reporter.trackEvent(4001, null)
                // Any other kind reports event 4001 and then opens customer service with the
                // source tag vip_level; the user may be null.
                val user = (third as State<*>).value as UserEntity?
                CustomerServiceHelper.open(second as Context, user, "vip_level")
                Unit
            }
        }
    }
}
