/*
 * Dispatches numbered callbacks for Compose screens through one Function1 class: the kind field
 * picks a branch, and the target and argument fields carry captured values that the branch casts
 * back to their real types. A caller builds an instance with a kind and two captured objects, and
 * the UI then invokes it with one data value. Depending on the kind, a branch reads or writes
 * shared Compose state, registers navigation routes or lazy-list items, logs analytics through a
 * view model, or registers a receiver or lifecycle observer and returns a handle. Each branch
 * relies on target, argument and data having the types it casts to; a mismatch throws
 * ClassCastException only when the instance is invoked.
 */
package app.events

import agentui.AgentFooterContent
import agentui.AgentRowContent
import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaOfArity as composableLambdaInstance
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.solnoza.xfxsjsb.MainActivity
import com.solnoza.xfxsjsb.feature.main.BgMusicEffect
import com.solnoza.reader.feature.novel.DisposableEffectHandle
import com.solnoza.reader.feature.novel.LazyItemsContent
import com.solnoza.reader.feature.novel.NovelCategory
import com.solnoza.reader.feature.novel.NovelSelectorFunction
import com.solnoza.reader.feature.novel.ReaderSettings
import com.zq.zqbao.data.remote.model.EatSlotData
import com.zq.zqbao.feature.agent.AgentComposableSingletons
import com.zq.zqbao.feature.agent.AgentRouteContent
import com.zq.zqbao.feature.agent.AgentUiState
import com.zq.zqbao.feature.agent.AgentViewModel
import com.zq.zqbao.feature.agent.DailyIncomeViewModel
import com.zq.zqbao.feature.agent.EarningsViewModel
import com.zq.zqbao.feature.agent.WalletDetailViewModel
import com.zq.zqbao.feature.caipu.RecipeListFooter
import com.zq.zqbao.feature.caipu.RecipeListUiState
import com.zq.zqbao.feature.caipumine.MineFeedCallback
import com.zq.zqbao.feature.caipumine.`MineScreenKt$MineScreen$24$1$receiver$1`
import com.zq.zqbao.feature.caipumine.MineUiState
import com.zq.zqbao.feature.caipumine.MineViewModel
import com.zq.zqbao.feature.eat.EatCallbackAction
import com.zq.zqbao.feature.eat.EatMealUiState
import com.zq.zqbao.feature.eat.EatViewModel
import com.zq.zqbao.feature.feedback.FeedbackFormState
import com.zq.zqbao.feature.feedback.MyFeedbackViewModel
import com.zq.zqbao.feature.fuli.CommentTask
import com.zq.zqbao.feature.fuli.ReviewStatus
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.actions.ItemContentTypeProvider
import app.ui.actions.ItemKeyProvider
import tracking.EventLogger

/**
 * The fields are fixed at construction and shared by every call to invoke, so one instance keeps
 * the same captured state, callbacks and view model for its whole life. What target and argument
 * mean depends on the kind.
 */
class ComposeActionHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Function1<Any?, Any?> {
    /** Kind 25's form (rewardShowCoroutine): [onSuccess] when the reward was earned, else [onFailure]. */
    constructor(eventType: Int, onSuccess: () -> Unit, onFailure: (() -> Unit)?) : this(eventType, onSuccess as Any?, onFailure as Any?)

    /**
     * Unchecked casts are suppressed because branches cast the untyped fields to generic types
     * such as MutableState<Boolean> or Function1<String, Unit>, whose type arguments cannot be
     * checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(data: Any?): Any? {
        // The when is the return value. Most branches yield Unit, but kind 0 yields a label, kind
        // 8 the BgMusicEffect result, kind 12 a content transform, and kinds 22, 23 and 26 a
        // DisposableEffectHandle.
        return when (kind) {
            0 -> {
                // Translates a token to its Chinese label and flags when a translation was found.
                val token = data as String
                // A token with no case comes back unchanged. Several tokens map to the same label,
                // so the result alone does not show which token was given.
                val label = when (token) {
                    "timeline" -> "\u670b\u53cb\u5708"
                    "success" -> "\u6210\u529f"
                    "collection" -> "\u6536\u85cf"
                    "alipay" -> "\u652f\u4ed8\u5b9d"
                    "answer" -> "\u7b54\u9898"
                    "button" -> "\u6309\u94ae"
                    "cancel" -> "\u53d6\u6d88"
                    "center" -> "\u4e2d\u5fc3"
                    "detail" -> "\u660e\u7ec6"
                    "dialog" -> "\u5f39\u7a97"
                    "direct" -> "\u76f4\u63a5"
                    "double" -> "\u7ffb\u500d"
                    "failed" -> "\u5931\u8d25"
                    "friend" -> "\u597d\u53cb"
                    "income" -> "\u6536\u76ca"
                    "invite" -> "\u9080\u8bf7"
                    "account" -> "\u8d26\u6237"
                    "question" -> "\u7b54\u9898"
                    "latest" -> "\u6700\u65b0"
                    "logout" -> "\u9000\u51fa\u767b\u5f55"
                    "manual" -> "\u624b\u52a8"
                    "member" -> "\u4f1a\u5458"
                    "withdraw" -> "\u63d0\u73b0"
                    "record" -> "\u8bb0\u5f55"
                    "redbag" -> "\u7ea2\u5305"
                    "result" -> "\u7ed3\u679c"
                    "reward" -> "\u5956\u52b1"
                    "streak" -> "\u4e09\u8fde"
                    "submit" -> "\u63d0\u4ea4"
                    "toggle" -> "\u5207\u6362"
                    "realname" -> "\u5b9e\u540d"
                    "walker" -> "\u8d70\u8def"
                    "wechat" -> "\u5fae\u4fe1"
                    "blocked" -> "\u88ab\u62e6\u622a"
                    "ad" -> "\u5e7f\u544a"
                    "up" -> "\u7ffb\u500d"
                    "ws" -> "WebSocket"
                    "eat" -> "\u5403\u996d"
                    "non" -> "\u975e"
                    "uid" -> "\u7528\u6237ID"
                    "vip" -> "\u4f1a\u5458"
                    "auth" -> "\u6388\u6743"
                    "card" -> "\u5361\u7247"
                    "cash" -> "\u73b0\u91d1"
                    "coin" -> "\u91d1\u5e01"
                    "copy" -> "\u590d\u5236"
                    "draw" -> "\u62bd\u5956"
                    "fail" -> "\u5931\u8d25"
                    "flip" -> "\u7ffb\u5361"
                    "fuli" -> "\u798f\u5229"
                    "give" -> "\u653e\u5f03"
                    "home" -> "\u9996\u9875"
                    "http" -> "HTTP"
                    "load" -> "\u52a0\u8f7d"
                    "mine" -> "\u6211\u7684"
                    "open" -> "\u6253\u5f00"
                    "rule" -> "\u89c4\u5219"
                    "show" -> "\u5c55\u793a"
                    "skip" -> "\u8df3\u8fc7"
                    "task" -> "\u4efb\u52a1"
                    "tool" -> "\u5de5\u5177"
                    "walk" -> "\u8d70\u8def"
                    "caipu" -> "\u83dc\u8c31"
                    "chest" -> "\u5b9d\u7bb1"
                    "claim" -> "\u9886\u53d6"
                    "click" -> "\u70b9\u51fb"
                    "close" -> "\u5173\u95ed"
                    "login" -> "\u767b\u5f55"
                    "lucky" -> "\u62bd\u5956"
                    "music" -> "\u97f3\u4e50"
                    "panel" -> "\u9762\u677f"
                    "popup" -> "\u5f39\u7a97"
                    "query" -> "\u67e5\u8be2"
                    "ready" -> "\u5c31\u7eea"
                    "rules" -> "\u89c4\u5219"
                    "share" -> "\u5206\u4eab"
                    "sleep" -> "\u7761\u89c9"
                    "start" -> "\u5f00\u59cb"
                    "video" -> "\u89c6\u9891"
                    "watch" -> "\u89c2\u770b"
                    "wheel" -> "\u8f6c\u76d8"
                    "fallback" -> "\u515c\u5e95"
                    "confirm" -> "\u786e\u8ba4"
                    "hongbao" -> "\u7ea2\u5305"
                    "request" -> "\u8bf7\u6c42"
                    "reserve" -> "\u9884\u7ea6"
                    "settings" -> "\u8bbe\u7f6e"
                    "dismiss" -> "\u5173\u95ed"
                    "ignored" -> "\u88ab\u5ffd\u7565"
                    else -> token
                }
                // The flag is only set to true here and never cleared, so a caller that reuses one
                // BooleanRef across tokens learns whether any of them was translated. Tokens such
                // as http and ws map to different text, so they count as translated.
                if (label != token) (argument as Ref.BooleanRef).element = true
                label
            }
            // Kinds 1 to 7 (compose-runtime's, compose-ui's and SnapshotStateList's private lambda
            // bodies, which R8 merged in; nothing builds them) are dropped.
            8 -> {
                // The page is read from a State holding any Number and converted to Int.
                val page = ((argument as State<*>).value as Number).toInt()
                val activity = target as MainActivity
                // Music plays only on page 0, and only when the app setting allows it; every other
                // page passes false to BgMusicEffect.
                val isPlay = page == 0 && activity.appSettings().isBgMusicEnabled()
                if (isPlay) activity.bgMusicManager
                BgMusicEffect(isPlay, activity)
            }
            9 -> {
                val category: NovelCategory = data as NovelCategory
                (argument as MutableState<Boolean>).value = false
                // The boolean state is cleared before the callback runs, so the callback already
                // sees it as false. The first two callback parameters are passed as null, and only
                // the category carries data.
                val callback = target as Function3<Any?, Any?, NovelCategory, Any?>
                callback(null, null, category)
                Unit
            }
            10 -> {
                val progress: Float = data as Float
                val listState = target as LazyListState
                val visible = listState.layoutInfo.visibleItemsInfo.size
                // At least one visible item is assumed, so an empty layout still yields a usable
                // visible count.
                val visibleCount = if (visible >= 1) visible else 1
                var maxIndex = listState.layoutInfo.totalItemsCount - visibleCount
                // When there are fewer items than fit on screen, maxIndex goes negative. It is
                // floored to 0, so every progress value then scrolls to the top.
                if (maxIndex < 0) maxIndex = 0
                // For example, progress 0.5 with 20 items and 5 visible gives maxIndex 15; 0.5 ×
                // 15 = 7.5, which rounds to 8. Progress outside 0..1 is clamped first, and the
                // final clamp keeps the index within 0..maxIndex.
                val index = (progress.coerceIn(0f, 1f) * maxIndex).roundToInt().coerceIn(0, maxIndex)
                (argument as CoroutineScope).launch { listState.scrollToItem(index) }
                Unit
            }
            // Resets both the plain float holder and the observed float state to zero, keeping the
            // two in step.
            11 -> {
                (target as Ref.FloatRef).element = 0f
                (argument as MutableState<Float>).value = 0f
                Unit
            }
            12 -> {
                // A step of 0 is treated as 1 so the slide always has a direction. The sign of s
                // picks that direction: positive slides the new page in from the right, negative
                // from the left.
                val step = (argument as MutableIntState).intValue.let { if (it == 0) null else it }
                val s = step ?: 1
                // Page transition chosen by the reader's animation setting.
                when ((target as ReaderSettings).anim.ordinal) {
                    // Mode 0 slides the new page in over 260 ms while fading it in over 80 ms; the
                    // old page only fades out, over 90 ms.
                    0 -> slideInHorizontally(animationSpec = tween(durationMillis = 260)) { fullWidth: Int -> fullWidth * s } + fadeIn(animationSpec = tween(durationMillis = 80)) togetherWith fadeOut(animationSpec = tween(durationMillis = 90))
                    // Mode 1 slides both pages for 240 ms, with the old page leaving toward the
                    // opposite side. For example, s = 1 brings the new page in from +width and
                    // moves the old one out to −width.
                    1 -> slideInHorizontally(animationSpec = tween(durationMillis = 240)) { fullWidth: Int -> fullWidth * s } togetherWith slideOutHorizontally(animationSpec = tween(durationMillis = 240)) { fullWidth: Int -> -fullWidth * s }
                    // Mode 2 is a plain crossfade of 120 ms in each direction.
                    2 -> fadeIn(animationSpec = tween(durationMillis = 120)) togetherWith fadeOut(animationSpec = tween(durationMillis = 120))
                    // Mode 3 uses zero-length fades, so the page swaps with no visible animation.
                    3 -> fadeIn(animationSpec = tween(durationMillis = 0)) togetherWith fadeOut(animationSpec = tween(durationMillis = 0))
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            13 -> {
                // Registers eight agent routes on the graph. Every screen gets the same
                // navController and onClose, and the third AgentRouteContent argument selects the
                // screen, from none for agent/home up to 7 for agent/rules.
                val builder = data as NavGraphBuilder
                val onClose = target as Function0<Unit>
                val navController = argument as NavHostController
                builder.composable(
                    route = "agent/home",
                    content = composableLambdaInstance(703253300, true, AgentRouteContent(navController, onClose))
                        as (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit)
                )
                builder.composable(
                    route = "agent/invitation",
                    content = composableLambdaInstance(-14885077, true, AgentRouteContent(navController, onClose, 1))
                        as (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit)
                )
                builder.composable(
                    route = "agent/income-stats",
                    content = composableLambdaInstance(-1283555156, true, AgentRouteContent(navController, onClose, 2))
                        as (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit)
                )
                builder.composable(
                    route = "agent/wallet",
                    content = composableLambdaInstance(1742742061, true, AgentRouteContent(navController, onClose, 3))
                        as (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit)
                )
                builder.composable(
                    route = "agent/wallet-details",
                    content = composableLambdaInstance(474071982, true, AgentRouteContent(navController, onClose, 4))
                        as (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit)
                )
                builder.composable(
                    route = "agent/earnings",
                    content = composableLambdaInstance(-794598097, true, AgentRouteContent(navController, onClose, 5))
                        as (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit)
                )
                // This is the only route with an argument: date is a query parameter in the route
                // pattern, and its NavArgument setup comes from NovelSelectorFunction(11).
                builder.composable(
                    route = "agent/daily-income?date={date}",
                    arguments = listOf(navArgument("date", NovelSelectorFunction(11) as NavArgumentBuilder.() -> Unit)),
                    content = composableLambdaInstance(-2063268176, true, AgentRouteContent(navController, onClose, 6))
                        as (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit)
                )
                builder.composable(
                    route = "agent/rules",
                    content = composableLambdaInstance(963029041, true, AgentRouteContent(navController, onClose, 7))
                        as (@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit)
                )
                Unit
            }
            14 -> {
                val scope = data as LazyListScope
                val state = target as State<AgentUiState>
                // An empty list renders one fixed placeholder item and no footer; the footer below
                // is added only when rows exist.
                if (state.value.items.isEmpty()) {
                    scope.item(content = AgentComposableSingletons.emptyContent)
                } else {
                    val list = state.value.items
                    val keyOf = NovelSelectorFunction(13)
                    val viewModel = argument as WalletDetailViewModel
                    // Every row gets a key and a content type from providers over the same list,
                    // and the row content receives that list plus the view model.
                    scope.items(
                        list.size,
                        ItemKeyProvider(11, keyOf, list) as (Int) -> Any,
                        ItemContentTypeProvider(list, 12) as (Int) -> Any?,
                        composableLambdaInstance(-632812321, true, AgentRowContent(list, viewModel, 1))
                            as (@Composable LazyItemScope.(Int) -> Unit)
                    )
                    // The footer receives the state object itself rather than a snapshot, so it
                    // reads the current value when it composes.
                    scope.item(
                        content = composableLambdaInstance(1312467827, true, AgentFooterContent(2, viewModel, state))
                            as (@Composable LazyItemScope.() -> Unit)
                    )
                }
                Unit
            }
            15 -> {
                val payType = data as Int
                val extra = "type=$payType"
                val viewModel = target as AgentViewModel
                // The selection is logged first, with an extra such as type=2, before the local
                // state and the view model both receive the same type.
                EventLogger.log(viewModel.analytics, "wallet_pay_type_select", extra)
                (argument as MutableState<Int>).value = payType
                viewModel.selectPayType(payType)
                Unit
            }
            16 -> {
                val date = data as String
                val extra = "date=$date"
                val viewModel = target as EarningsViewModel
                // The click is logged with an extra such as date=<date> before the date is passed
                // to the callback in argument.
                EventLogger.log(viewModel.analytics, "earnings_daily_bill_click", extra)
                (argument as Function1<String, Unit>).invoke(date)
                Unit
            }
            17 -> {
                val date = data as String
                val extra = "date=$date"
                val viewModel = target as DailyIncomeViewModel
                // Works the same way as kind 16, with a different event name and view model type.
                EventLogger.log(viewModel.analytics, "income_stats_daily_bill_click", extra)
                (argument as Function1<String, Unit>).invoke(date)
                Unit
            }
            18 -> {
                (target as Ref.FloatRef).element = 0f
                (argument as Ref.BooleanRef).element = false
                Unit
            }
            19 -> {
                val scope = data as LazyListScope
                val state = target as State<RecipeListUiState>
                val list = state.value.recipes
                val keyOf = NovelSelectorFunction(18)
                val onClick = argument as Function1<*, *>
                scope.items(
                    list.size,
                    ItemKeyProvider(12, keyOf, list) as (Int) -> Any,
                    ItemContentTypeProvider(list, 14) as (Int) -> Any?,
                    composableLambdaInstance(-632812321, true, LazyItemsContent(1, list, onClick))
                        as (@Composable LazyItemScope.(Int) -> Unit)
                )
                // Unlike kind 14, recipes are listed even when empty, and a footer always follows.
                // Its fixed key loading_or_end gives it a stable identity as the list grows.
                scope.item(
                    key = "loading_or_end",
                    content = composableLambdaInstance(-1702719401, true, RecipeListFooter(state))
                        as (@Composable LazyItemScope.() -> Unit)
                )
                Unit
            }
            20 -> {
                val scope = data as LazyListScope
                val keyOf = NovelSelectorFunction(19)
                // The list comes straight from target rather than from a State, and no footer item
                // is added.
                val list = target as List<*>
                val onClick = argument as Function1<*, *>
                scope.items(
                    list.size,
                    ItemKeyProvider(13, keyOf, list) as (Int) -> Any,
                    ItemContentTypeProvider(list, 15) as (Int) -> Any?,
                    composableLambdaInstance(-632812321, true, LazyItemsContent(2, list, onClick))
                        as (@Composable LazyItemScope.(Int) -> Unit)
                )
                Unit
            }
            21 -> {
                val container = data as FrameLayout
                val feedAdId = (argument as State<MineUiState>).value.feedAdId
                val viewModel = target as MineViewModel
                // The feed ad is shown only when the id from the screen state still equals the
                // view model's current id and the view model's latest uiState has ads enabled.
                // Otherwise the container is left untouched.
                if (feedAdId == viewModel.currentFeedAdId && viewModel.uiState.value.feedAdEnabled) {
                    val callback = MineFeedCallback(viewModel, feedAdId)
                    viewModel.adManager.showFeedAd(container, callback, "default")
                }
                Unit
            }
            22 -> {
                // The action is "com.solnoza.xfxsjsb.action.USER_REFRESH" and must match the sender's
                // action exactly.
                val filter = IntentFilter("com.solnoza.xfxsjsb" + ".action.USER_REFRESH")
                val viewModel = argument as MineViewModel
                val receiver = `MineScreenKt$MineScreen$24$1$receiver$1`(viewModel)
                val context = target as Context
                // API 33 added registerReceiver overloads that take an export flag, so newer
                // devices register it as not exported. Older ones use the plain overload.
                if (Build.VERSION.SDK_INT >= 33) {
                    // The receiver is passed Context.RECEIVER_NOT_EXPORTED, which limits which
                    // broadcasts reach it.
                    context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    context.registerReceiver(receiver, filter)
                }
                // The returned handle keeps the same context and receiver instances that were
                // registered above.
                DisposableEffectHandle(2, context, receiver)
            }
            23 -> {
                val viewModel = argument as EatViewModel
                val observer = androidx.navigation.a_2(viewModel, 2)
                val owner = target as LifecycleOwner
                // The observer is added as soon as this runs, and the returned handle keeps the
                // same owner and observer objects.
                owner.lifecycle.addObserver(observer)
                DisposableEffectHandle(3, owner, observer)
            }
            24 -> {
                val meal = data as EatMealUiState
                val activity = target as Activity?
                if (activity != null) {
                    val viewModel = argument as EatViewModel
                    // For example, a meal with no key and a type named LUNCH gets the key lunch.
                    // This key is used both for tracking and for the slot lookup.
                    val mealKey = meal.key ?: meal.type.name.lowercase()
                    val visualState = meal.visualState
                    val enabled = meal.enabled
                    // The click is tracked before the enabled check, so clicks on disabled meals
                    // are logged too.
                    viewModel.trackEvent("meal_click", "mealKey=$mealKey,visualState=$visualState,enabled=$enabled")
                    if (enabled) {
                        // Only visual states with ordinals 1 and 2 act; any other state does
                        // nothing beyond the tracking above.
                        when (visualState.ordinal) {
                            1 -> {
                                val slot: EatSlotData? = viewModel.findSlot(mealKey)
                                // A missing slot, or a slot that is neither in REWARD state nor
                                // pending a claim, takes the first branch. The else branch is
                                // reached only with a non-null slot that is REWARD or pending,
                                // which is why slot!! is not null there.
                                if (slot?.state != "REWARD" && (slot == null || !slot.pendingClaim)) {
                                    if (slot != null) {
                                        viewModel.openSlot(slot)
                                    } else {
                                        // With no slot found for the key, the slot is loaded by
                                        // key instead of being opened.
                                        viewModel.loadSlot(mealKey)
                                    }
                                } else {
                                    viewModel.claimReward(slot!!)
                                }
                            }
                            2 -> viewModel.startMeal(activity, mealKey)
                        }
                    }
                }
                Unit
            }
            25 -> {
                // The Boolean cast requires non-null data. The failure action may be null, and in
                // that case nothing runs when the reward was not earned.
                if (data as Boolean) (target as Function0<Unit>).invoke() else (argument as EatCallbackAction?)?.invoke()
                Unit
            }
            26 -> {
                val viewModel = argument as MyFeedbackViewModel
                val observer = androidx.navigation.a_2(viewModel, 3)
                val owner = target as LifecycleOwner
                // Same pattern as kind 23, with the feedback view model and a different observer
                // and handle selector.
                owner.lifecycle.addObserver(observer)
                DisposableEffectHandle(4, owner, observer)
            }
            27 -> {
                val text = data as String
                val maxContentLength = (target as State<FeedbackFormState>).value.config.maxContentLength
                // The effective limit is at least 300: a configured 200 still allows 300
                // characters, while 500 allows 500. Longer text is rejected whole rather than
                // truncated, so the field keeps its previous value.
                if (text.length <= (if (maxContentLength < 300) 300 else maxContentLength)) {
                    (argument as MutableState<String>).value = text
                }
                Unit
            }
            28 -> {
                val picked = data as String
                (argument as MutableState<String?>).value = null
                (target as Function1<String, Unit>).invoke(picked)
                Unit
            }
            else -> {
                // Every kind without its own branch ends up here. A null Uri skips the callback
                // entirely.
                val uri = data as Uri?
                if (uri != null) {
                    // The callback receives a copy of the task with ReadyToSubmit status and the
                    // URI as a string; the task held in argument is left as it was.
                    val task = (argument as CommentTask).copy(status = ReviewStatus.ReadyToSubmit, imageUri = uri.toString())
                    (target as Function1<CommentTask, Unit>).invoke(task)
                }
                Unit
            }
        }
    }
}
