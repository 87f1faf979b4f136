/*
 * Re-runs one of twenty-one composable calls from four captured arguments and a captured changed
 * mask. Which call runs is chosen by caseIndex when invoke is called. Invoke takes a Composer and
 * an Integer. Case 0 forwards everything to a ComposableLambdaImpl. Every other branch sets bit 0
 * of the mask, runs it through RecomposeScopeImplKt.updateChangedFlags and passes the four fields,
 * in order, to a named composable, with the Composer and the new mask last. All fields are final,
 * so repeated invocations reuse the same captures.
 */
package androidx.compose.runtime.internal;

import app.di.ActionReference;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.solnoza.xfxsjsb.feature.auth.LoginViewModel;
import com.solnoza.xfxsjsb.feature.auth.AuthScreen;
import com.solnoza.reader.feature.novel.NovelCategoryItem;
import com.solnoza.reader.feature.novel.NovelScreensKt;
import com.solnoza.reader.feature.novel.NovelItemState;
import com.zq.zqbao.data.remote.model.FuliTaskItem;
import com.zq.zqbao.feature.agent.AgentUiState3;
import com.zq.zqbao.feature.caipu.CaipuScreens;
import com.zq.zqbao.feature.caipu.CaipuSearchViewModel;
import com.zq.zqbao.feature.caipumine.CaipuMineState;
import com.zq.zqbao.feature.caipumine.PrefsViewModel;
import com.zq.zqbao.feature.caipumine.CaipuMineScreen;
import com.zq.zqbao.feature.eat.EatRewardUiState;
import com.zq.zqbao.feature.eat.EatScreen;
import com.zq.zqbao.feature.food.FoodConstants;
import com.zq.zqbao.feature.food.FoodItemState;
import com.zq.zqbao.feature.fuli.FuliFormComposablesKt;
import com.zq.zqbao.feature.fuli.FlipCardRewardState;
import com.zq.zqbao.feature.fuli.FuliScreenKt;
import com.zq.zqbao.feature.fuli.FuliListScreen;
import com.zq.zqbao.feature.question.QuestionComposables;
import com.zq.zqbao.feature.question.HomeViewModel;
import com.zq.zqbao.feature.sleep.SleepScreen;
import com.zq.zqbao.feature.sleep.SleepListScreen;
import com.zq.zqbao.feature.sleep.SleepState2;
import com.zq.zqbao.feature.walker.WalkerPageAction;
import com.zq.zqbao.feature.walker.WalkerStatePage;
import com.zq.zqbao.feature.walker.WalkerDesignMetrics;

import com.zq.zqbao.feature.agent.AgentActionHandler;
import com.zq.zqbao.feature.eat.DimensScope;
import com.zq.zqbao.feature.eat.EatComponents;
import com.zq.zqbao.feature.food.DensityHelper;
import com.zq.zqbao.feature.food.FoodNutrientTargets;
import com.zq.zqbao.feature.sleep.SleepDesign;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import ui.IoUtils;
import kotlin.Unit;

/* Restart lambda that re-invokes the composable selected by caseIndex with four captured arguments. */
public final class l implements Function2 {
    /**
     * Chooses the branch in invoke. Values 0 to 19 each have their own case, and any other value,
     * negative ones included, falls to the default branch that calls WalkerStatePage.rulesDialog.
     */
    public final int caseIndex;
    /**
     * The four arguments are stored as plain Object with no check. Each case casts them to the
     * parameter types of its own target, so a combination that does not match its caseIndex throws
     * ClassCastException only when invoke runs, not when the object is built.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    /**
     * The mask taken from the enclosing call. It is final, so every invocation starts from the
     * same value rather than from the result of an earlier one.
     */
    public final int changedFlags;

    /**
     * The two ints come last, with the mask before the case index, which is the reverse of the
     * field order. For example, new l(a, b, c, d, 5, 3) stores changedFlags 5 and caseIndex 3, so
     * invoke calls NovelScreensKt.NovelCategoryList with a, b, c and d.
     */
    public l(Object obj, Object obj2, Object obj3, Object obj4, int i6, int i7) {
        this.caseIndex = i7;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
        this.fourthArg = obj4;
        this.changedFlags = i6;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to Composer in every branch. Cases 1 and up also cast the
        // second argument to Integer and unbox it, so a null there throws NullPointerException and
        // a non-Integer throws ClassCastException before any composable is called. Case 0 never
        // reads the second argument.
        switch (this.caseIndex) {
            case 0:
                // Case 0 re-invokes the captured composable lambda with its three arguments; the
                // changed mask is updated and bit 0 set after the update.
                ((ComposableLambdaImpl) firstArg).invoke(secondArg, thirdArg, fourthArg, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changedFlags) | 1);
                return Unit.INSTANCE;
            case 1:
                // Cases 1 to 19 and the default share one shape: cast the Composer, unbox the
                // Integer, derive the mask, and call the target with the fields in positional
                // order.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int i6 = changedFlags;
                // The OR runs before the update. A captured mask of 6 (binary 110) becomes 7
                // (binary 111) and is then passed to updateChangedFlags. A mask that already has
                // bit 0 set, such as 7, is unchanged by the OR.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i6 | 1);
                AuthScreen.AuthContent(
                    (Function0) firstArg,
                    (Function2) secondArg,
                    (Function0) thirdArg,
                    (LoginViewModel) fourthArg,
                    composer,
                    iUpdateChangedFlags);
                // Every branch returns the same Unit.INSTANCE value, so the result does not depend on
                // caseIndex.
                return Unit.INSTANCE;
            case 2:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i7 = changedFlags;
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(i7 | 1);
                // firstArg and secondArg are both NovelItemState, so only their order tells them
                // apart. The casts cannot catch two states captured in swapped order.
                NovelScreensKt.NovelIconItem((NovelItemState) firstArg, (NovelItemState) secondArg, (ImageVector) thirdArg, (Function1) fourthArg, composer2, iUpdateChangedFlags2);
                return Unit.INSTANCE;
            case 3:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i8 = changedFlags;
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(i8 | 1);
                // The cast to the raw List type checks only that the object is a List. Because of
                // erasure its elements are not checked, so an element of the wrong type surfaces
                // later, inside the composable, rather than here.
                NovelScreensKt.NovelCategoryList((List) firstArg, (NovelCategoryItem) secondArg, (Function1) thirdArg, (Function0) fourthArg, composer3, iUpdateChangedFlags3);
                return Unit.INSTANCE;
            case 4:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i9 = changedFlags;
                int iUpdateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(i9 | 1);
                IoUtils.AgentBottomPanel(
                    (Function0) firstArg,
                    (Function0) secondArg,
                    (Function0) thirdArg,
                    (AgentUiState3) fourthArg,
                    composer4,
                    iUpdateChangedFlags4);
                return Unit.INSTANCE;
            case 5:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i10 = changedFlags;
                int iUpdateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(i10 | 1);
                // The cast is to Modifier.Companion, not to Modifier. Only the companion object
                // itself passes, and a chained modifier such as one built with padding would fail
                // this cast.
                CaipuScreens.CaipuSearchBar(
                    (Modifier.Companion) firstArg,
                    (Function0) secondArg,
                    (Function1) thirdArg,
                    (CaipuSearchViewModel) fourthArg,
                    composer5,
                    iUpdateChangedFlags5);
                return Unit.INSTANCE;
            case 6:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i11 = changedFlags;
                int iUpdateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(i11 | 1);
                // The fourth capture must be a ComposableLambda. The first three are a Function0,
                // a Modifier and an Alignment, each cast in the position CaipuContainer expects.
                CaipuScreens.CaipuContainer(
                    (Function0) firstArg,
                    (Modifier) secondArg,
                    (Alignment) thirdArg,
                    (ComposableLambda) fourthArg,
                    composer6,
                    iUpdateChangedFlags6);
                return Unit.INSTANCE;
            case 7:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i12 = changedFlags;
                int iUpdateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(i12 | 1);
                PrefsViewModel.CaipuMineContent(
                    (Function0) firstArg,
                    (Function0) secondArg,
                    (Function2) thirdArg,
                    (CaipuMineState) fourthArg,
                    composer7,
                    iUpdateChangedFlags7);
                return Unit.INSTANCE;
            case 8:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i13 = changedFlags;
                int iUpdateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(i13 | 1);
                // All four captures are Function0. Their order is the only thing that binds each
                // callback to its role in CaipuMineMenu, and no cast can detect a reordering.
                CaipuMineScreen.CaipuMineMenu(
                    (Function0) firstArg,
                    (Function0) secondArg,
                    (Function0) thirdArg,
                    (Function0) fourthArg,
                    composer8,
                    iUpdateChangedFlags8);
                return Unit.INSTANCE;
            case 9:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i14 = changedFlags;
                int iUpdateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(i14 | 1);
                EatComponents.EatRewardPanel(
                    (EatRewardUiState) firstArg,
                    (DimensScope) secondArg,
                    (Function0) thirdArg,
                    (Function0) fourthArg,
                    composer9,
                    iUpdateChangedFlags9);
                return Unit.INSTANCE;
            case 10:
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i15 = changedFlags;
                int iUpdateChangedFlags10 = RecomposeScopeImplKt.updateChangedFlags(i15 | 1);
                // The cast of a null reference to String succeeds in Java, so a null captured
                // string reaches EatFoodList unchanged instead of failing here.
                EatScreen.EatFoodList(
                    (List) firstArg,
                    (String) secondArg,
                    (DimensScope) thirdArg,
                    (Function0) fourthArg,
                    composer10,
                    iUpdateChangedFlags10);
                return Unit.INSTANCE;
            case 11:
                Composer composer11 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i16 = changedFlags;
                int iUpdateChangedFlags11 = RecomposeScopeImplKt.updateChangedFlags(i16 | 1);
                // FoodSection takes the DensityHelper first and the String second, which is the
                // reverse of the String-then-DensityHelper order that case 10 uses for
                // EatFoodList.
                FoodConstants.FoodSection(
                    (DensityHelper) firstArg,
                    (String) secondArg,
                    (Modifier) thirdArg,
                    (Function0) fourthArg,
                    composer11,
                    iUpdateChangedFlags11);
                return Unit.INSTANCE;
            case 12:
                Composer composer12 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i17 = changedFlags;
                int iUpdateChangedFlags12 = RecomposeScopeImplKt.updateChangedFlags(i17 | 1);
                // FoodItemCard differs from case 11, which also targets FoodConstants, only in its
                // second and fourth captures: a FoodItemState and FoodNutrientTargets instead of a
                // String and a Function0.
                FoodConstants.FoodItemCard(
                    (DensityHelper) firstArg,
                    (FoodItemState) secondArg,
                    (String) thirdArg,
                    (FoodNutrientTargets) fourthArg,
                    composer12,
                    iUpdateChangedFlags12);
                return Unit.INSTANCE;
            case 13:
                Composer composer13 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i18 = changedFlags;
                int iUpdateChangedFlags13 = RecomposeScopeImplKt.updateChangedFlags(i18 | 1);
                // The fourth capture is a Function3. Only the interface is checked, not its
                // parameter types, so a lambda of the wrong shape fails only when FuliFormSection
                // calls it.
                FuliFormComposablesKt.FuliFormSection(
                    (FuliTaskItem) firstArg,
                    (List) secondArg,
                    (Function1) thirdArg,
                    (Function3) fourthArg,
                    composer13,
                    iUpdateChangedFlags13);
                return Unit.INSTANCE;
            case 14:
                Composer composer14 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i19 = changedFlags;
                int iUpdateChangedFlags14 = RecomposeScopeImplKt.updateChangedFlags(i19 | 1);
                // As in case 5, the first capture must be exactly Modifier.Companion. The list in
                // secondArg is checked only as a List.
                FuliListScreen.FuliListContent(
                    (Modifier.Companion) firstArg,
                    (List) secondArg,
                    (Function0) thirdArg,
                    (Function0) fourthArg,
                    composer14,
                    iUpdateChangedFlags14);
                return Unit.INSTANCE;
            case 15:
                Composer composer15 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i20 = changedFlags;
                int iUpdateChangedFlags15 = RecomposeScopeImplKt.updateChangedFlags(i20 | 1);
                // Three String captures come first and a Modifier fourth. A null in any of the
                // three strings passes its cast.
                FuliScreenKt.FuliInfoText((String) firstArg, (String) secondArg, (String) thirdArg, (Modifier) fourthArg, composer15, iUpdateChangedFlags15);
                return Unit.INSTANCE;
            case 16:
                Composer composer16 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i21 = changedFlags;
                int iUpdateChangedFlags16 = RecomposeScopeImplKt.updateChangedFlags(i21 | 1);
                // The reward state comes first, followed by three Function0 callbacks whose roles
                // are fixed only by position.
                FuliScreenKt.ShowFlipCardRewardDialog(
                    (FlipCardRewardState) firstArg,
                    (Function0) secondArg,
                    (Function0) thirdArg,
                    (Function0) fourthArg,
                    composer16,
                    iUpdateChangedFlags16);
                return Unit.INSTANCE;
            case 17:
                Composer composer17 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i22 = changedFlags;
                int iUpdateChangedFlags17 = RecomposeScopeImplKt.updateChangedFlags(i22 | 1);
                // A HomeViewModel is passed as the first capture, ahead of three Function0
                // callbacks.
                QuestionComposables.QuestionContent(
                    (HomeViewModel) firstArg,
                    (Function0) secondArg,
                    (Function0) thirdArg,
                    (Function0) fourthArg,
                    composer17,
                    iUpdateChangedFlags17);
                return Unit.INSTANCE;
            case 18:
                Composer composer18 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i23 = changedFlags;
                int iUpdateChangedFlags18 = RecomposeScopeImplKt.updateChangedFlags(i23 | 1);
                // The third and fourth captures come from separate types, AgentActionHandler and
                // ActionReference. They must be captured in exactly that order to pass the casts.
                SleepScreen.SleepContent(
                    (SleepState2) firstArg,
                    (SleepDesign) secondArg,
                    (AgentActionHandler) thirdArg,
                    (ActionReference) fourthArg,
                    composer18,
                    iUpdateChangedFlags18);
                return Unit.INSTANCE;
            case 19:
                Composer composer19 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i24 = changedFlags;
                int iUpdateChangedFlags19 = RecomposeScopeImplKt.updateChangedFlags(i24 | 1);
                // SleepListContent takes its SleepDesign first, whereas case 18 passes a
                // SleepDesign to SleepContent in the second position.
                SleepListScreen.SleepListContent(
                    (SleepDesign) firstArg,
                    (List) secondArg,
                    (String) thirdArg,
                    (ActionReference) fourthArg,
                    composer19,
                    iUpdateChangedFlags19);
                return Unit.INSTANCE;
            // This branch handles every caseIndex not listed above, so an out-of-range index calls
            // rulesDialog instead of throwing, provided the captures fit its four casts.
            default:
                Composer composer20 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i25 = changedFlags;
                int iUpdateChangedFlags20 = RecomposeScopeImplKt.updateChangedFlags(i25 | 1);
                // The captures are a List, a String, WalkerDesignMetrics and a WalkerPageAction,
                // passed with the Composer and the mask derived in the same way as in the other
                // branches.
                WalkerStatePage.rulesDialog(
                    (List) firstArg,
                    (String) secondArg,
                    (WalkerDesignMetrics) thirdArg,
                    (WalkerPageAction) fourthArg,
                    composer20,
                    iUpdateChangedFlags20);
                return Unit.INSTANCE;
        }
    }
}
