package app.navigation

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.createHiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import callbacks.ActivityLaunchAction
import com.solnoza.xfxsjsb.MainActivity
import com.solnoza.xfxsjsb.feature.main.AppNavHost
import com.solnoza.xfxsjsb.feature.main.MainViewModel
import com.zq.zqbao.feature.caipu.CaipuRecipeDetailScreen
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4

/**
 * Navigation destination content; [kind] 0 shows the recipe detail route, any other value the main route.
 */
class NavComposableLambda(
    val navController: NavHostController,
    val state: State<*>,
    val kind: Int,
) : Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * Both kinds take the AnimatedContentScope, the back-stack entry, the Composer and the flags
     * in that order. Neither checks for skipping, so the whole body runs on every invocation.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as AnimatedContentScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val flags = (p4 as Number).toInt()
                if (isTraceInProgress()) traceEventStart(
                    1156135823, flags, -1,
                    "com.solnoza.xfxsjsb.ui.navigation.AppNavGraph.<anonymous>.<anonymous>.<anonymous> (AppNavGraph.kt:749)",
                )
                // Both null arguments and an absent "recipeId" key give 0, because getLong falls
                // back to 0 for missing keys.
                val recipeId = entry.arguments?.getLong("recipeId") ?: 0L
                // Remembered values are read back by position inside this group, so the three
                // blocks below must keep their order. Swapping them hands one block's stored
                // object to another and the cast fails.
                composer.startReplaceGroup(-1379882827)
                val navController = this.navController
                val changed = composer.changedInstance(navController)
                val cached = composer.rememberedValue()
                val rememberedCallback = if (changed || cached == Composer.Empty) {
                    MenuNavAction(navController, 27).also { composer.updateRememberedValue(it) }
                } else {
                    cached
                } as Function0<*>
                // Together with the Empty check, its Boolean result decides whether this callback
                // is rebuilt for the given navController.
                val changed2 = run { composer.startReplaceGroup(-1379891975); composer.changedInstance(navController) }
                val cached2 = composer.rememberedValue()
                val rememberedCallback2 = if (changed2 || cached2 == Composer.Empty) {
                    NavArgCallbackLambda(navController, 9).also { composer.updateRememberedValue(it) }
                } else {
                    cached2
                } as Function1<*, *>
                val changed3 = run { composer.startReplaceGroup(-1379886455); composer.changedInstance(navController) }
                val state = this.state
                // Boolean `or` does not short-circuit, so composer.changed(state) always runs and
                // records state in its slot even when changed3 is already true. With `||` that
                // slot would sometimes be skipped and every later slot would shift.
                val changed4 = changed3 or composer.changed(state)
                val cached3 = composer.rememberedValue()
                val rememberedCallback3 = if (changed4 || cached3 == Composer.Empty) {
                    // LoginRouteAction captures both the controller and the state, so it is
                    // rebuilt when either is a different object.
                    LoginRouteAction(navController, state, 1).also { composer.updateRememberedValue(it) }
                } else {
                    cached3
                } as Function0<*>
                composer.endReplaceGroup()
                CaipuRecipeDetailScreen(null, recipeId, rememberedCallback, rememberedCallback2, rememberedCallback3, null, composer, 0)
                if (isTraceInProgress()) traceEventEnd()
            }
            else -> {
                val scope = p1 as AnimatedContentScope
                val entry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                val flags = (p4 as Number).toInt()
                if (isTraceInProgress()) traceEventStart(
                    -163598781, flags, -1,
                    "com.solnoza.xfxsjsb.ui.navigation.AppNavGraph.<anonymous>.<anonymous>.<anonymous> (AppNavGraph.kt:209)",
                )
                val context = LocalContext.current
                composer.startReplaceGroup(-1380567391)
                // The remembered activity is keyed only on the context, so a new context is the
                // only thing that repeats the walk.
                val changed5 = composer.changed(context)
                val cached4 = composer.rememberedValue()
                // The context walk runs only when LocalContext supplies a different context or
                // nothing is stored yet. The result, null included, is stored and reused.
                val rememberedContext = if (changed5 || cached4 == Composer.Empty) {
                    // Walk the ContextWrapper chain until the hosting MainActivity is found
                    var activity: MainActivity? = null
                    var ctx: Context = context
                    // Stops at the first MainActivity, or at the first context that is not a
                    // ContextWrapper, in which case activity stays null. A wrapper around
                    // MainActivity resolves after one baseContext step.
                    while (true) {
                        if (ctx is MainActivity) {
                            activity = ctx
                            break
                        }
                        if (ctx is ContextWrapper) {
                            ctx = ctx.baseContext
                            continue
                        }
                        break
                    }
                    activity.also { composer.updateRememberedValue(it) }
                } else {
                    cached4
                } as MainActivity?
                composer.endReplaceGroup()
                // The ViewModel lookup sits in its own replace group, so the slots used by
                // viewModel() exist only while an activity was found. Switching between found and
                // not found replaces the group instead of misreading slots.
                composer.startReplaceGroup(-1380563894)
                // With the activity as owner, MainViewModel comes from the activity's store. It is
                // therefore shared with the activity and outlives this back-stack entry.
                val mainViewModel: MainViewModel? = if (rememberedContext != null) {
                    composer.startReplaceableGroup(1890788296)
                    val factory = createHiltViewModelFactory(rememberedContext, composer, 0)
                    composer.startReplaceableGroup(1729797275)
                    val viewModel = viewModel(
                        MainViewModel::class.java, rememberedContext, null, factory,
                        rememberedContext.defaultViewModelCreationExtras, composer, 36936, 0,
                    )
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    viewModel as MainViewModel
                } else {
                    null
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1380564309)
                val mainViewModel2: MainViewModel
                // Used only when no MainActivity is in the context chain. The ViewModel is then
                // scoped to the nearest LocalViewModelStoreOwner, and with no owner an
                // IllegalStateException is thrown.
                if (mainViewModel == null) {
                    composer.startReplaceableGroup(1890788296)
                    val owner = LocalViewModelStoreOwner.current
                    if (owner == null) {
                        throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    }
                    val factory2 = createHiltViewModelFactory(owner, composer, 0)
                    composer.startReplaceableGroup(1729797275)
                    // Owners that do not implement HasDefaultViewModelProviderFactory give the
                    // factory CreationExtras.Empty.
                    val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
                    val viewModel2 = viewModel(MainViewModel::class.java, owner, null, factory2, extras, composer, 36936, 0)
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    mainViewModel2 = viewModel2 as MainViewModel
                } else {
                    mainViewModel2 = mainViewModel
                }
                composer.endReplaceGroup()
                // The same positional rule applies to all twenty-four blocks in this group. Their
                // order and count must not change, and each stored type must match its cast. Each
                // callback is rebuilt only when the navController check reports a change or its
                // slot is empty.
                composer.startReplaceGroup(-1380560468)
                val changed6 = composer.changedInstance(navController)
                val cached5 = composer.rememberedValue()
                val cb00 = if (changed6 || cached5 == Composer.Empty) {
                    MenuNavAction(navController, 7).also { composer.updateRememberedValue(it) }
                } else {
                    cached5
                } as Function0<*>
                // As for cb00, a true result or an empty slot rebuilds the callback. Otherwise the
                // stored one is kept.
                val changed7 = run { composer.startReplaceGroup(-1380555983); composer.changedInstance(navController) }
                val cached6 = composer.rememberedValue()
                val cb01 = if (changed7 || cached6 == Composer.Empty) {
                    MenuNavAction(navController, 9).also { composer.updateRememberedValue(it) }
                } else {
                    cached6
                } as Function0<*>
                val changed8 = run { composer.startReplaceGroup(-1380551608); composer.changedInstance(navController) }
                val cached7 = composer.rememberedValue()
                val cb02 = if (changed8 || cached7 == Composer.Empty) {
                    MenuNavAction(navController, 11).also { composer.updateRememberedValue(it) }

                } else {
                    cached7
                } as Function0<*>
                val changed9 = run { composer.startReplaceGroup(-1380547346); composer.changedInstance(navController) }
                val cached8 = composer.rememberedValue()
                val cb03 = if (changed9 || cached8 == Composer.Empty) {
                    MenuNavAction(navController, 12).also { composer.updateRememberedValue(it) }
                } else {
                    cached8
                } as Function0<*>
                val changed10 = run { composer.startReplaceGroup(-1380542965); composer.changedInstance(navController) }
                val cached9 = composer.rememberedValue()
                val cb04 = if (changed10 || cached9 == Composer.Empty) {
                    MenuNavAction(navController, 13).also { composer.updateRememberedValue(it) }
                } else {
                    cached9
                } as Function0<*>
                val changed11 = run { composer.startReplaceGroup(-1380538445); composer.changedInstance(navController) }
                val cached10 = composer.rememberedValue()
                val cb05 = if (changed11 || cached10 == Composer.Empty) {
                    MenuNavAction(navController, 15).also { composer.updateRememberedValue(it) }
                } else {
                    cached10
                } as Function0<*>
                val changed12 = run { composer.startReplaceGroup(-1380533689); composer.changedInstance(navController) }
                val cached11 = composer.rememberedValue()
                val cb06 = if (changed12 || cached11 == Composer.Empty) {
                    NavArgCallbackLambda(navController, 6).also { composer.updateRememberedValue(it) }
                } else {
                    cached11
                } as Function1<*, *>
                val changed13 = run { composer.startReplaceGroup(-1380528635); composer.changedInstance(navController) }
                val cached12 = composer.rememberedValue()
                val cb07 = if (changed13 || cached12 == Composer.Empty) {
                    WebViewNavLambda(navController, 5).also { composer.updateRememberedValue(it) }
                } else {
                    cached12
                } as Function2<*, *, *>
                val changed14 = run { composer.startReplaceGroup(-1380523508); composer.changedInstance(navController) }
                val cached13 = composer.rememberedValue()
                val cb08 = if (changed14 || cached13 == Composer.Empty) {
                    NavArgCallbackLambda(navController, 7).also { composer.updateRememberedValue(it) }
                } else {
                    cached13
                } as Function1<*, *>
                val changed15 = run { composer.startReplaceGroup(-1380518297); composer.changedInstance(navController) }
                val cached14 = composer.rememberedValue()
                val cb09 = if (changed15 || cached14 == Composer.Empty) {
                    MenuNavAction(navController, 16).also { composer.updateRememberedValue(it) }
                } else {
                    cached14
                } as Function0<*>
                val changed16 = run { composer.startReplaceGroup(-1380513934); composer.changedInstance(navController) }
                val cached15 = composer.rememberedValue()
                val cb10 = if (changed16 || cached15 == Composer.Empty) {
                    MenuNavAction(navController, 14).also { composer.updateRememberedValue(it) }
                } else {
                    cached15
                } as Function0<*>
                val changed17 = run { composer.startReplaceGroup(-1380509363); composer.changedInstance(navController) }
                val cached16 = composer.rememberedValue()
                val cb11 = if (changed17 || cached16 == Composer.Empty) {
                    MenuNavAction(navController, 17).also { composer.updateRememberedValue(it) }
                } else {
                    cached16
                } as Function0<*>
                val changed18 = run { composer.startReplaceGroup(-1380505112); composer.changedInstance(navController) }
                val cached17 = composer.rememberedValue()
                val cb12 = if (changed18 || cached17 == Composer.Empty) {
                    MenuNavAction(navController, 18).also { composer.updateRememberedValue(it) }
                } else {
                    cached17
                } as Function0<*>
                val changed19 = run { composer.startReplaceGroup(-1380501043); composer.changedInstance(navController) }
                val cached18 = composer.rememberedValue()
                val cb13 = if (changed19 || cached18 == Composer.Empty) {
                    MenuNavAction(navController, 19).also { composer.updateRememberedValue(it) }
                } else {
                    cached18
                } as Function0<*>
                val changed20 = run { composer.startReplaceGroup(-1380496859); composer.changedInstance(navController) }
                val cached19 = composer.rememberedValue()
                val cb14 = if (changed20 || cached19 == Composer.Empty) {
                    MenuNavAction(navController, 20).also { composer.updateRememberedValue(it) }
                } else {
                    cached19
                } as Function0<*>
                val changed21 = run { composer.startReplaceGroup(-1380492956); composer.changedInstance(navController) }
                val cached20 = composer.rememberedValue()
                val cb15 = if (changed21 || cached20 == Composer.Empty) {
                    MenuNavAction(navController, 21).also { composer.updateRememberedValue(it) }
                } else {
                    cached20
                } as Function0<*>
                val changed22 = run { composer.startReplaceGroup(-1380489150); composer.changedInstance(navController) }
                val cached21 = composer.rememberedValue()
                val cb16 = if (changed22 || cached21 == Composer.Empty) {
                    MenuNavAction(navController, 22).also { composer.updateRememberedValue(it) }
                } else {
                    cached21
                } as Function0<*>
                val changed23 = run { composer.startReplaceGroup(-1380485373); composer.changedInstance(navController) }
                val cached22 = composer.rememberedValue()
                val cb17 = if (changed23 || cached22 == Composer.Empty) {
                    MenuNavAction(navController, 23).also { composer.updateRememberedValue(it) }
                } else {
                    cached22
                } as Function0<*>
                val changed24 = run { composer.startReplaceGroup(-1380481433); composer.changedInstance(navController) }
                val cached23 = composer.rememberedValue()
                val cb18 = if (changed24 || cached23 == Composer.Empty) {
                    MenuNavAction(navController, 24).also { composer.updateRememberedValue(it) }
                } else {
                    cached23
                } as Function0<*>
                val changed25 = run { composer.startReplaceGroup(-1380477269); composer.changedInstance(navController) }
                val cached24 = composer.rememberedValue()
                val cb19 = if (changed25 || cached24 == Composer.Empty) {
                    MenuNavAction(navController, 8).also { composer.updateRememberedValue(it) }
                } else {
                    cached24
                } as Function0<*>
                val changed26 = run { composer.startReplaceGroup(-1380472981); composer.changedInstance(navController) }
                val cached25 = composer.rememberedValue()
                val cb20 = if (changed26 || cached25 == Composer.Empty) {
                    MenuNavAction(navController, 10).also { composer.updateRememberedValue(it) }
                } else {
                    cached25
                } as Function0<*>
                val changed27 = run { composer.startReplaceGroup(-1380468382); composer.changedInstance(navController) }
                val cached26 = composer.rememberedValue()
                val cb21 = if (changed27 || cached26 == Composer.Empty) {
                    WebViewNavLambda(navController, 4).also { composer.updateRememberedValue(it) }
                } else {
                    cached26
                } as Function2<*, *, *>
                val changed28 = run { composer.startReplaceGroup(-1380460114); composer.changedInstance(navController) }
                val cached27 = composer.rememberedValue()
                val cb22 = if (changed28 || cached27 == Composer.Empty) {
                    NavArgCallbackLambda(navController, 5).also { composer.updateRememberedValue(it) }
                } else {
                    cached27
                } as Function1<*, *>
                val changed29 = run { composer.startReplaceGroup(-1380452951); composer.changedInstance(navController) }
                val state2 = this.state
                // As above, `or` keeps composer.changed(state2) evaluated on every pass so the
                // slot sequence never varies.
                val changed30 = changed29 or composer.changed(state2)
                val cached28 = composer.rememberedValue()
                val cb23 = if (changed30 || cached28 == Composer.Empty) {
                    LoginRouteAction(navController, state2, 0).also { composer.updateRememberedValue(it) }
                } else {
                    cached28
                } as Function0<*>
                composer.endReplaceGroup()
                composer.startReplaceGroup(-1380447978)
                // The launch callback is rebuilt when either the resolved activity, which may be
                // null, or the raw context changes, because it holds both.
                val changed31 = composer.changedInstance(rememberedContext) or composer.changedInstance(context)
                val cached29 = composer.rememberedValue()
                val cb24 = if (changed31 || cached29 == Composer.Empty) {
                    ActivityLaunchAction(2, rememberedContext, context).also { composer.updateRememberedValue(it) }
                } else {
                    cached29
                } as Function2<*, *, *>
                composer.endReplaceGroup()
                // Arguments are positional and the two nulls sit between cb18 and cb19. Adding or
                // removing a callback shifts every later one into the wrong parameter.
                AppNavHost(cb00, cb01, cb02, cb03, cb04, cb05, cb06, cb07, cb08, cb09, cb10, cb11, cb12, cb13,
                    cb14, cb15, cb16, cb17, cb18, null, null, cb19, cb20, cb21, cb22, cb23, cb24,
                    mainViewModel2, composer, 0, 0, 0,
                )
                if (isTraceInProgress()) traceEventEnd()
            }
        }
    }
}
