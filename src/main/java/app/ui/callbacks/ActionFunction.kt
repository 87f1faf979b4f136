/*
 * Packs many small callbacks into one Function1 class, where the integer kind chosen at
 * construction picks a handler. The three captured values first, second and third are cast to
 * whatever that handler expects, and the single call argument arrives as arg. The handlers cover
 * image painter states, a LiveData switchMap source, lifecycle-driven Compose effects, a database
 * delete, navigation graph registration, lazy list and grid item builders, tab, search and
 * progress callbacks, step counting and a storage-permission result. Whoever builds an instance
 * must pass values in the order and with the types its kind casts to, or invoke fails with a
 * ClassCastException.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui.callbacks

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.painter.Painter
import navgraph.RouteArgument as d_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.navArgument
import androidx.sqlite.db.SupportSQLiteDatabase
import com.solnoza.xfxsjsb.MainActivity
import com.solnoza.reader.feature.novel.ListItemContent
import com.solnoza.reader.feature.novel.NovelGridConfig
import com.solnoza.reader.feature.novel.BookItem as NovelItem
import com.solnoza.reader.feature.novel.NovelItemKey
import com.solnoza.reader.feature.novel.BookCategory as NovelListKind
import com.solnoza.reader.feature.novel.LocalReaderColors
import com.solnoza.reader.feature.novel.NovelTab
import com.solnoza.reader.feature.novel.NovelViewModel
import com.solnoza.reader.feature.novel.RemoveObserverEffect
import com.solnoza.reader.feature.novel.RowSectionContent
import com.solnoza.reader.feature.novel.BookCategory as ShelfTab
import com.solnoza.reader.feature.novel.LifecycleSurfaceObserver as ViewModelLifecycleObserver
import com.zq.zqbao.data.remote.model.FeedbackThreadMessage
import com.zq.zqbao.feature.caipu.CaipuSearchViewModel as RecipeSearchViewModel
import com.zq.zqbao.feature.feedback.FeedbackImageKey
import com.zq.zqbao.feature.fuli.FuliAccountDetailViewModel as FuliActions
import com.zq.zqbao.feature.fuli.AccountDetailState as FuliListData
import com.zq.zqbao.feature.fuli.FuliListFooter
import com.zq.zqbao.feature.fuli.FuliAccountDetailUiState as FuliUiState
import com.zq.zqbao.feature.walker.DylanStepProvider as AccelerometerStepTracker
import com.zq.zqbao.feature.walker.SensorServiceHolder as WaveStepTracker
import com.zq.zqbao.feature.wechatgroup.SaveImageTask
import fulilist.FuliItemContent
import fulilist.FuliItemKey
import coil3.request.NullRequestDataException as MissingDataException
import coil3.compose.AsyncImagePainter.State.Error as ErrorImageState
import coil3.compose.AsyncImagePainter.State as ImageState
import coil3.compose.AsyncImagePainter.State.Loading as LoadingImageState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lazyitems.ItemContentTypeFunction
import lazyitems.ItemKeyFunction
import navgraph.AboutRouteContent
import navgraph.ActivityRouteContent
import navgraph.AgentRouteContent
import navgraph.DialogRouteContent
import navgraph.LoginRouteContent
import navgraph.RouteArgument
import navgraph.RouteContent
import navgraph.StateRouteContent
import app.events.ToastHelper as ToastUtil

/**
 * Each instance acts as exactly one handler for its whole life, because kind and the three
 * captured values are fixed when it is built.
 */
class ActionFunction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Function1<Any?, Any?> {
    /**
     * Passes all four values to the chosen handler unchanged. The result is whatever that handler
     * returns: an image state for kind 0, a dispose result for kinds 2, 3, 4, 10 and 20, the
     * deleted row count for kind 5, a String key for kind 7, and Unit otherwise.
     */
    override fun invoke(arg: Any?): Any? {
        // Kinds 0 to 22 each map to a named handler. Any other value, including a negative one,
        // falls to saveImageIfGranted, so an unknown kind raises no error and instead behaves as a
        // permission-result handler.
        return when (kind) {
            0 -> transformImageState(
                first,
                second,
                third,
                arg,
            )
            1 -> switchMapSource(
                first,
                second,
                third,
                arg,
            )
            // Kinds 2 to 4 are DisposableEffect bodies, so arg must be the DisposableEffectScope
            // and the handler returns that scope's onDispose result.
            2 -> lifecycleEventEffect(
                first,
                second,
                third,
                arg,
            )
            3 -> lifecycleStartEffect(
                first,
                second,
                third,
                arg,
            )
            4 -> lifecycleResumeEffect(
                first,
                second,
                third,
                arg,
            )
            5 -> autoClosingDatabaseCall(
                first,
                second,
                third,
                arg,
            )
            // For this kind arg is the NavGraphBuilder that the NavHost passes in, and first,
            // second and third are the activity, the controller and a shared Int state.
            6 -> buildNavGraph(
                first,
                second,
                third,
                arg,
            )
            7 -> novelItemKey(
                first,
                second,
                third,
                arg,
            )
            8 -> openSearch(
                first,
                second,
                third,
                arg,
            )
            9 -> selectBottomTab(
                first,
                second,
                third,
                arg,
            )
            10 -> observeNovelLifecycle(
                first,
                second,
                third,
                arg,
            )
            11 -> onFallbackImageError(
                first,
                second,
                third,
                arg,
            )
            12 -> novelRowSections(
                first,
                second,
                third,
                arg,
            )
            13 -> novelColumnItems(
                first,
                second,
                third,
                arg,
            )
            14 -> selectShelfTab(
                first,
                second,
                third,
                arg,
            )
            15 -> novelGridItems(
                first,
                second,
                third,
                arg,
            )
            16 -> updateProgress(
                first,
                second,
                third,
                arg,
            )
            17 -> searchRecipes(
                first,
                second,
                third,
                arg,
            )
            18 -> feedbackImages(
                first,
                second,
                third,
                arg,
            )
            19 -> fuliRecords(
                first,
                second,
                third,
                arg,
            )
            20 -> trackLifecycleState(
                first,
                second,
                third,
                arg,
            )
            21 -> countAccelerometerSteps(
                first,
                second,
                third,
                arg,
            )
            22 -> countWaveSteps(
                first,
                second,
                third,
                arg,
            )
            else -> saveImageIfGranted(
                first,
                second,
                third,
                arg,
            )
        }
    }
}

// Swaps in the placeholder, fallback or error painter for the current image state.
private fun transformImageState(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    // A null, success or empty state matches neither branch below and is returned as it came in.
    var state = arg as ImageState?
    if (state is LoadingImageState) {
        // first is the loading painter. When it is null, the loader's own Loading state is kept.
        val painter = first as Painter?
        if (painter != null) {
            state = LoadingImageState(painter)
        }
    } else if (state is ErrorImageState) {
        val result = state.result
        // A NullRequestDataException means the request had no data at all, so the second painter
        // is used. Every other failure uses the third painter.
        if (result.throwable is MissingDataException) {
            val painter = second as Painter?
            if (painter != null) {
                // The original result is reused, so observers still see the same throwable and
                // request; only the painter changes.
                state = ErrorImageState(painter, result)
            }
        } else {
            val painter = third as Painter?
            if (painter != null) {
                state = ErrorImageState(painter, result)
            }
        }
    }
    return state
}

private fun switchMapSource(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    // switchMap's source observer: a new LiveData from the transform replaces the previous source.
    val transform = first as Function1<Any?, LiveData<Any?>?>
    // current remembers the LiveData last returned by the transform. It lives across calls of this
    // one instance, so each mediator needs its own ref.
    val current = second as Ref.ObjectRef<LiveData<Any?>?>
    val result = third as MediatorLiveData<Any?>
    val newLiveData = transform(arg)
    // This is an identity check. When the transform returns the same LiveData instance, the source
    // is left registered as it is. When it returns null, the old source is dropped and the
    // mediator is left with no source.
    if (current.element !== newLiveData) {
        // The old source must be removed before the new one is added, or both would keep writing
        // into result.
        current.element?.let { result.removeSource(it) }
        current.element = newLiveData
        // Every value from the new source is copied straight into the mediator.
        current.element?.let { result.addSource(it) { value -> result.value = value } }
    }
    return Unit
}

private fun lifecycleEventEffect(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    // LifecycleEventEffect's DisposableEffect body: runs the latest callback on the given event.
    val owner = first as LifecycleOwner
    val event = second as Lifecycle.Event
    // The callback is read through State when the event fires, so a recomposed lambda takes effect
    // without the observer being added again.
    val onEvent = third as State<() -> Unit>
    val observer = LifecycleEventObserver { _, e -> if (e == event) onEvent.value() }
    // addObserver replays the events up to the owner's current state. If the chosen event was
    // already passed, the callback therefore runs at once.
    owner.lifecycle.addObserver(observer)
    // Removing the observer on dispose stops callbacks once the composable leaves the composition.
    return (arg as DisposableEffectScope).onDispose { owner.lifecycle.removeObserver(observer) }
}

private fun lifecycleStartEffect(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    // LifecycleStartEffect's DisposableEffect body: effects on ON_START, their result on ON_STOP
    // and on dispose.
    val owner = first as LifecycleOwner
    val scope = second as LifecycleStartStopEffectScope
    val effects = third as Function1<LifecycleStartStopEffectScope, LifecycleStopOrDisposeEffectResult>
    // Holds the result of the latest ON_START. The observer and the dispose block share it.
    var effectResult: LifecycleStopOrDisposeEffectResult? = null
    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            // Each ON_START calls effects again and replaces the stored result, so a stop and
            // start cycle runs the start effects once and the stop effect once.
            Lifecycle.Event.ON_START -> effectResult = effects(scope)
            Lifecycle.Event.ON_STOP -> effectResult?.runStopOrDisposeEffect()
            else -> {}
        }
    }
    owner.lifecycle.addObserver(observer)
    // The observer is removed first so no further event can reach it. The stored result then runs,
    // but only if some ON_START produced one.
    return (arg as DisposableEffectScope).onDispose {
        owner.lifecycle.removeObserver(observer)
        effectResult?.runStopOrDisposeEffect()
    }
}

private fun lifecycleResumeEffect(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    // LifecycleResumeEffect's DisposableEffect body: effects on ON_RESUME, their result on
    // ON_PAUSE and on dispose.
    val owner = first as LifecycleOwner
    val scope = second as LifecycleResumePauseEffectScope
    val effects = third as Function1<LifecycleResumePauseEffectScope, LifecyclePauseOrDisposeEffectResult>
    // Mirrors lifecycleStartEffect, one lifecycle level deeper, with ON_RESUME and ON_PAUSE
    // instead of ON_START and ON_STOP.
    var effectResult: LifecyclePauseOrDisposeEffectResult? = null
    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> effectResult = effects(scope)
            Lifecycle.Event.ON_PAUSE -> effectResult?.runPauseOrOnDisposeEffect()
            else -> {}
        }
    }
    owner.lifecycle.addObserver(observer)
    // On dispose this runs the result of the latest ON_RESUME, if there was one, after the
    // observer is removed.
    return (arg as DisposableEffectScope).onDispose {
        owner.lifecycle.removeObserver(observer)
        effectResult?.runPauseOrOnDisposeEffect()
    }
}

/**
 * The row count from delete becomes the invoke result. A null where clause gives an unfiltered
 * delete.
 */
private fun autoClosingDatabaseCall(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    // The auto-closing database's delete(table, whereClause, whereArgs) on the opened database.
    return (arg as SupportSQLiteDatabase).delete(first as String, second as String?, third as Array<Any?>?)
}

/**
 * Every destination of the NavHost is registered here on one builder. Each route string is a
 * pattern that navigation matches against, with {name} parts as arguments.
 */
private fun buildNavGraph(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    val builder = arg as NavGraphBuilder
    val activity = first as MainActivity
    val controller = second as NavHostController
    // Only the login, main and recipe-detail routes receive this shared state.
    val state = third as State<Int>
    // Each content is a composableLambdaInstance with a fixed key. Many routes share the
    // RouteContent class and differ only in its integer, so that integer alone tells their content
    // apart, and giving two routes the same number would give them the same content.
    builder.composable(
        "splash",
        content = composableLambdaInstance(1083434460, true, ActivityRouteContent(0, activity, controller)),
    )
    builder.composable(
        "login",
        content = composableLambdaInstance(526232709, true, LoginRouteContent(controller, state)),
    )
    builder.composable(
        "sms_login",
        content = composableLambdaInstance(181316964, true, RouteContent(controller, 23)),
    )
    builder.composable(
        "main",
        content = composableLambdaInstance(-163598781, true, StateRouteContent(controller, state, 1)),
    )
    builder.composable(
        "invite_friend",
        content = composableLambdaInstance(-508514526, true, RouteContent(controller, 27)),
    )
    builder.composable(
        "my_invitation",
        content = composableLambdaInstance(-853430271, true, RouteContent(controller, 28)),
    )
    builder.composable(
        "agent_home",
        content = composableLambdaInstance(-1198346016, true, RouteContent(controller, 29)),
    )
    builder.composable(
        "agent_invitation",
        content = composableLambdaInstance(-1543261761, true, AgentRouteContent(controller, 0)),
    )
    builder.composable(
        "agent_invite_rules",
        content = composableLambdaInstance(-1888177506, true, AgentRouteContent(controller, 1)),
    )
    builder.composable(
        "agent",
        content = composableLambdaInstance(2061874045, true, RouteContent(controller, 0)),
    )
    builder.composable(
        "agent_income_stats",
        content = composableLambdaInstance(-1849228783, true, RouteContent(controller, 1)),
    )
    // A query-style argument such as ?date={date} is optional in the URL. navArgument takes a
    // builder block as its second parameter, so the RouteArgument instance (imported here also as
    // d_2), chosen by its number, is that configuration block.
    builder.composable(
        "agent_daily_income?date={date}",
        arguments = listOf(navArgument("date", d_2(28))),
        content = composableLambdaInstance(2100822768, true, RouteContent(controller, 2)),
    )
    builder.composable(
        "my_wallet",
        content = composableLambdaInstance(1755907023, true, RouteContent(controller, 3)),
    )
    builder.composable(
        "my_earnings",
        content = composableLambdaInstance(1410991278, true, RouteContent(controller, 4)),
    )
    builder.composable(
        "fuli_level_desc",
        content = composableLambdaInstance(1066075533, true, RouteContent(controller, 5)),
    )
    builder.composable(
        "fuli_reserve",
        content = composableLambdaInstance(721159788, true, RouteContent(controller, 6)),
    )
    builder.composable(
        "fuli_member_withdraw",
        content = composableLambdaInstance(376244043, true, RouteContent(controller, 7)),
    )
    // Like the date route, the tab query argument gets its configuration from the builder block
    // passed to navArgument.
    builder.composable(
        "fuli_account_detail?tab={tab}",
        arguments = listOf(navArgument("tab", d_2(29))),
        content = composableLambdaInstance(31328298, true, RouteContent(controller, 8)),
    )
    builder.composable(
        "theme_settings",
        content = composableLambdaInstance(-313587447, true, RouteContent(controller, 9)),
    )
    builder.composable(
        "teen_mode",
        content = composableLambdaInstance(-658503192, true, RouteContent(controller, 10)),
    )
    builder.composable(
        "caipu_about_us",
        content = composableLambdaInstance(343285010, true, AboutRouteContent(controller)),
    )
    builder.composable(
        "vip_level",
        content = composableLambdaInstance(-1630735, true, RouteContent(controller, 11)),
    )
    builder.composable(
        "vitality",
        content = composableLambdaInstance(-346546480, true, RouteContent(controller, 12)),
    )
    builder.composable(
        "walker",
        content = composableLambdaInstance(-691462225, true, RouteContent(controller, 13)),
    )
    builder.composable(
        "sleep",
        content = composableLambdaInstance(-1036377970, true, RouteContent(controller, 14)),
    )
    builder.composable(
        "eat",
        content = composableLambdaInstance(-1381293715, true, RouteContent(controller, 15)),
    )
    builder.composable(
        "food",
        content = composableLambdaInstance(-1726209460, true, RouteContent(controller, 16)),
    )
    builder.composable(
        "question",
        content = composableLambdaInstance(-2071125205, true, RouteContent(controller, 17)),
    )
    // This is the only dialog destination. Its content opens in a dialog window over the current
    // screen instead of replacing it.
    builder.dialog(
        "wechat_group",
        content = composableLambdaInstance(1744930841, true, DialogRouteContent(controller, 0)),
    )
    builder.composable(
        "feedback",
        content = composableLambdaInstance(1878926346, true, RouteContent(controller, 18)),
    )
    builder.composable(
        "my_feedback",
        content = composableLambdaInstance(1534010601, true, RouteContent(controller, 19)),
    )
    // {ticketId} sits in the path, so a route string without a ticket id does not match this
    // destination.
    builder.composable(
        "feedback_supplement/{ticketId}",
        arguments = listOf(navArgument("ticketId", RouteArgument(0))),
        content = composableLambdaInstance(-1759168493, true, RouteContent(controller, 20)),
    )
    builder.composable(
        "caipu_search",
        content = composableLambdaInstance(-2104084238, true, RouteContent(controller, 21)),
    )
    // Both category arguments are query parameters, so either may be left out of the route string,
    // and each is configured by its own RouteArgument block.
    builder.composable(
        "caipu_category_list?categoryId={categoryId}&title={title}",
        arguments = listOf(
            navArgument("categoryId", RouteArgument(1)),
            navArgument("title", RouteArgument(2)),
        ),
        content = composableLambdaInstance(1845967313, true, RouteContent(controller, 22)),
    )
    builder.composable(
        "caipu_my_collection",
        content = composableLambdaInstance(1501051568, true, RouteContent(controller, 24)),
    )
    // Recipe detail shares StateRouteContent with main; the trailing 0 versus 1 tells them apart.
    builder.composable(
        "caipu_recipe_detail/{recipeId}",
        arguments = listOf(navArgument("recipeId", d_2(24))),
        content = composableLambdaInstance(1156135823, true, StateRouteContent(controller, state, 0)),
    )
    // title is a path segment and url is a query parameter. A url containing its own ? or &
    // therefore has to be encoded by whoever builds the route.
    builder.composable(
        "webview/{title}?url={url}",
        arguments = listOf(
            navArgument("title", d_2(25)),
            navArgument("url", d_2(26)),
        ),
        content = composableLambdaInstance(811220078, true, RouteContent(controller, 25)),
    )
    builder.composable(
        "game_webview/{gameJson}",
        arguments = listOf(navArgument("gameJson", d_2(27))),
        content = composableLambdaInstance(466304333, true, RouteContent(controller, 26)),
    )
    return Unit
}

private fun novelItemKey(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    // arg is the item index supplied by the lazy list. The key joins the list kind's name, the
    // current text in third and the item id with underscores, for example kind name "A", text "x"
    // and id 42 give "A_x_42". Changing third changes every key. Two items in one list with the
    // same id would give duplicate keys.
    val index = arg as Int
    return (first as NovelListKind).name + "_" + (third as MutableState<String>).value + "_" +
        (second as List<NovelItem>)[index].id
}

private fun openSearch(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    val sourceTab = arg as NovelTab
    val viewModel = first as NovelViewModel
    // Records an event tagged with the label of the tab the search was opened from, before the tab
    // bar is hidden.
    viewModel.trackEvent("\u8fdb\u5165\u641c\u7d22\u9875", sourceTab.label)
    // After the tab bar is hidden, the flag in second is set to true and third receives the fixed
    // text "Search".
    viewModel.setTabBarVisible(false)
    (second as MutableState<Boolean>).value = true
    (third as MutableState<String>).value = "Search"
    return Unit
}

private fun selectBottomTab(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    val tab = arg as NovelTab
    // The event parameters carry the tab's label, while third stores the tab's name. third is
    // written before the callback in second runs, so that callback already sees the new name.
    val params = mapOf("tab" to tab.label)
    (first as NovelViewModel).trackEvent(
        "\u5207\u6362\u5e95\u90e8\u5bfc\u822a",
        "\u5c0f\u8bf4Tab",
        params = params,
    )
    (third as MutableState<String>).value = tab.name
    (second as (NovelTab) -> Unit).invoke(tab)
    return Unit
}

private fun observeNovelLifecycle(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    // This is an effect body. It attaches an observer built from the view model and the state in
    // third to the owner, and returns a RemoveObserverEffect that holds the same owner and
    // observer.
    val observer = ViewModelLifecycleObserver(second as NovelViewModel, third as MutableState<*>, 0)
    val owner = first as LifecycleOwner
    owner.lifecycle.addObserver(observer)
    return RemoveObserverEffect(1, owner, observer)
}

/**
 * Runs as the error callback. It clears the flag in second and sets the flag in third.
 */
private fun onFallbackImageError(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    (second as MutableState<Boolean>).value = false
    (third as MutableState<Boolean>).value = true
    return Unit
}

/**
 * Adds at most two single items to the list: one for first and then one for second, each skipped
 * when its list is empty. Both items share the one selection callback and differ only in the index
 * 0 or 1 given to RowSectionContent.
 */
private fun novelRowSections(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    val scope = arg as LazyListScope
    val list = first as List<*>
    val empty = list.isEmpty()
    val onSelect = third as Function1<*, *>
    if (!empty) {
        scope.item(
            content = composableLambdaInstance(-1662492016, true, RowSectionContent(0, list, onSelect)),
        )
    }
    val secondList = second as List<*>
    if (!secondList.isEmpty()) {
        scope.item(
            content = composableLambdaInstance(-1299636665, true, RowSectionContent(1, secondList, onSelect)),
        )
    }
    return Unit
}

private fun novelColumnItems(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    val scope = arg as LazyListScope
    val keyOf = NovelItemKey(0)
    val list = first as List<*>
    // The item count comes from list.size when the scope is built. The key, content-type and
    // content objects all index into this same captured list, so they stay in step.
    scope.items(
        list.size,
        ItemKeyFunction(3, keyOf, list),
        ItemContentTypeFunction(list, 2),
        composableLambdaInstance(
            -632812321,
            true,
            ListItemContent(list, second as MutableState<*>, third as Function1<*, *>, 0),
        ),
    )
    return Unit
}

private fun selectShelfTab(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    val tab = arg as ShelfTab
    val name = tab.name
    // first is the name of the currently selected tab. The event is logged only when the tapped
    // tab has a different name, and a null current name counts as a change. Reselecting the same
    // tab skips the event but still reaches second below.
    if (first as String? != name) {
        val params = mapOf("tab" to tab.label)
        LocalReaderColors
        (third as (String, Map<String, Any?>) -> Unit).invoke("\u5207\u6362\u4e66\u67b6\u5185\u5bb9", params)
    }
    (second as (ShelfTab) -> Unit).invoke(tab)
    return Unit
}

private fun novelGridItems(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    val scope = arg as LazyGridScope
    val keyOf = NovelItemKey(1)
    val list = first as List<*>
    // The grid version of novelColumnItems. The null fills the span parameter, so every item takes
    // the default single-cell span.
    scope.items(
        list.size,
        ItemKeyFunction(5, keyOf, list),
        null,
        ItemContentTypeFunction(list, 3),
        composableLambdaInstance(
            699646206,
            true,
            ListItemContent(list, second as NovelGridConfig, third as Function1<*, *>, 1),
        ),
    )
    return Unit
}

private fun updateProgress(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    val value = arg as Float
    LocalReaderColors
    (second as MutableState<Boolean>).value = true
    val progress = third as MutableState<Float>
    // The value is clamped to 0..1, so 1.3 becomes 1.0 and -0.2 becomes 0.0. first then receives
    // the value read back from state, so it never sees a number outside that range. The flag in
    // second is set to true before the value changes.
    progress.value = value.coerceIn(0.0f, 1.0f)
    (first as (Float) -> Unit).invoke(progress.value)
    return Unit
}

private fun searchRecipes(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    // The query and the flag are stored before the search starts. An empty query is passed on
    // without a check.
    val query = arg as String
    (second as MutableState<String>).value = query
    (third as MutableState<Boolean>).value = true
    (first as RecipeSearchViewModel).search(query)
    return Unit
}

private fun feedbackImages(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    val scope = arg as LazyListScope
    val message = first as FeedbackThreadMessage
    val images: List<String> = message.images
    // second feeds the key factory. The list of images comes from the message, and each item's
    // content receives the message together with the two-argument callback in third.
    val keyOf = FeedbackImageKey(second as String, 0)
    scope.items(
        images.size,
        ItemKeyFunction(15, keyOf, images),
        ItemContentTypeFunction(images, 16),
        composableLambdaInstance(
            -1091073711,
            true,
            ListItemContent(images, third as Function2<*, *, *>, message, 3),
        ),
    )
    return Unit
}

private fun fuliRecords(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    val scope = arg as LazyListScope
    val data = first as FuliListData
    val state = second as State<FuliUiState>
    val keyOf = FuliItemKey(state, 6)
    val records = data.records
    scope.items(
        records.size,
        ItemKeyFunction(18, keyOf, records),
        ItemContentTypeFunction(records, 19),
        composableLambdaInstance(-1091073711, true, FuliItemContent(records, third as FuliActions, 2)),
    )
    // The footer is added after the records even when there are none. Its key includes footerId,
    // read from the UI state at build time, so a new footerId turns the footer into a new item and
    // it loses its old state.
    scope.item(
        key = "footer_" + state.value.footerId,
        content = composableLambdaInstance(-719664266, true, FuliListFooter(data)),
    )
    return Unit
}

private fun trackLifecycleState(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    val owner = first as LifecycleOwner
    // Both flags are set from the current state right away, so they are correct before any event
    // arrives. A RESUMED owner gives true and true, STARTED gives true and false, and CREATED
    // gives false and false.
    val started = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    val startedState = second as MutableState<Boolean>
    startedState.value = started
    val resumed = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    val resumedState = third as MutableState<Boolean>
    resumedState.value = resumed
    // On every event both flags are recomputed from the source's current state, not from the kind
    // of event.
    val observer = LifecycleEventObserver { source, _ ->
        startedState.value = source.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        resumedState.value = source.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }
    owner.lifecycle.addObserver(observer)
    return RemoveObserverEffect(6, owner, observer)
}

// Feeds only the positive step difference since the last sensor reading into the tracker.
private fun countAccelerometerSteps(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    // arg is a running step total, and lastSteps keeps the previous total between calls of this
    // instance. For example, 100 then 112 gives a delta of 12 and stores 112. A drop to 5 after a
    // counter reset gives a delta of 0 and stores 5, so counting continues from the new base. A
    // starting value of 0 makes the first total count in full.
    val steps = arg as Long
    val lastSteps = first as Ref.LongRef
    var delta = steps - lastSteps.element
    if (delta < 0L) {
        delta = 0L
    }
    lastSteps.element = steps
    if (delta > 0L) {
        val tracker = second as AccelerometerStepTracker
        // The update is computed for currentDay() and then applied together with the callback in
        // third.
        val update = tracker.addSteps(delta, AccelerometerStepTracker.currentDay())
        val builder = StringBuilder("Dylan realtime accelerometer steps=").append(steps).append(", delta=").append(delta).append(", todaySteps=")
        builder.append(update.todaySteps)
        tracker.applyUpdate(update, third as (Any) -> Unit)
    }
    return Unit
}

/**
 * Uses the same delta rule as countAccelerometerSteps, but with the wave tracker type and whatever
 * lastSteps ref this instance was given.
 */
private fun countWaveSteps(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    val steps = arg as Long
    val lastSteps = first as Ref.LongRef
    var delta = steps - lastSteps.element
    if (delta < 0L) {
        delta = 0L
    }
    lastSteps.element = steps
    if (delta > 0L) {
        val tracker = second as WaveStepTracker
        val update = tracker.addSteps(delta, WaveStepTracker.currentDay())
        val builder = StringBuilder("TodayStep realtime accelerometer waveSteps=").append(steps).append(", delta=").append(delta).append(", todaySteps=")
        builder.append(update.todaySteps)
        tracker.applyUpdate(update, third as (Any) -> Unit)
    }
    return Unit
}

/**
 * arg is the permission result. The pending image value in third is read and then cleared before
 * the result is checked, so each pending value is used at most once whatever the outcome.
 */
private fun saveImageIfGranted(first: Any?, second: Any?, third: Any?, arg: Any?): Any? {
    val granted = arg as Boolean
    val imageState = third as MutableState<String>
    val value = imageState.value
    imageState.value = ""
    val context = second as Context
    // A denied permission and a granted one with a blank value, such as "   ", both lead to the
    // same toast and no save.
    if (granted && !value.isBlank()) {
        // The save runs as the launch block on the coroutine scope in first, with the context and
        // the image value captured beforehand.
        val task = SaveImageTask(null, context, value)
        (first as CoroutineScope).launch(block = task)
    } else {
        ToastUtil.show(context, 0, "\u9700\u8981\u5b58\u50a8\u6743\u9650\u624d\u80fd\u4fdd\u5b58\u56fe\u7247")
    }
    return Unit
}
