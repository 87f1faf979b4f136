/*
 * Re-runs one of five composable calls from six captured arguments and a captured changed mask,
 * with the call chosen by caseIndex. Case 0 forwards five of the captures to the
 * ComposableLambdaImpl held in firstArg. Cases 1 to 3 and the default set bit 0 of the mask, pass
 * it through RecomposeScopeImplKt.updateChangedFlags, and call a named composable with all six
 * fields in order, followed by the Composer and the new mask.
 */
package androidx.compose.runtime.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.solnoza.reader.feature.novel.NovelScreensKt;
import com.zq.zqbao.feature.agent.AgentScreenKt;
import com.zq.zqbao.feature.agent.AgentHomeViewModel;
import com.zq.zqbao.feature.food.DensityHelper;
import com.zq.zqbao.feature.food.FoodConstants;
import com.zq.zqbao.feature.fuli.CommentTask;
import com.zq.zqbao.feature.fuli.CommentTaskBottomSheetKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/* Restart lambda that re-invokes the composable selected by caseIndex with six captured arguments. */
public final class o implements Function2 {
    /**
     * Values 0 to 3 have their own cases. Any other value, negative ones included, falls to the
     * default branch, which calls CommentTaskBottomSheetKt.CommentTaskBottomSheet.
     */
    public final int caseIndex;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final Object sixthArg;
    public final int changedFlags;

    /**
     * As in the four-argument form, the mask comes before the case index. For example, new o(a, b,
     * c, d, e, f, 0, 2) stores changedFlags 0 and caseIndex 2, so invoke calls AgentDialogHost.
     */
    public o(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int i6, int i7) {
        this.caseIndex = i7;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
        this.fourthArg = obj4;
        this.fifthArg = obj5;
        this.sixthArg = obj6;
        this.changedFlags = i6;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only cases 1 and up cast and unbox the second argument. There, a null throws
        // NullPointerException before the composable runs, while case 0 ignores it.
        switch (this.caseIndex) {
            case 0:
                // Case 0 re-invokes the captured composable lambda with its five arguments; the
                // changed mask is updated and bit 0 set after the update.
                ((ComposableLambdaImpl) firstArg).invoke(secondArg, thirdArg, fourthArg, fifthArg, sixthArg, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changedFlags) | 1);
                return Unit.INSTANCE;
            case 1:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int i6 = changedFlags;
                // A captured mask of 4 (binary 100) becomes 5 (binary 101) before
                // updateChangedFlags receives it.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i6 | 1);
                NovelScreensKt.NovelListContent(
                    (List) firstArg,
                    (Function1) secondArg,
                    (Function0) thirdArg,
                    (Function0) fourthArg,
                    (Function0) fifthArg,
                    (Function0) sixthArg,
                    composer,
                    iUpdateChangedFlags);
                return Unit.INSTANCE;
            case 2:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i7 = changedFlags;
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(i7 | 1);
                // Five Function0 callbacks are told apart only by position, with the
                // AgentHomeViewModel required last as sixthArg.
                AgentScreenKt.AgentDialogHost(
                    (Function0) firstArg,
                    (Function0) secondArg,
                    (Function0) thirdArg,
                    (Function0) fourthArg,
                    (Function0) fifthArg,
                    (AgentHomeViewModel) sixthArg,
                    composer2,
                    iUpdateChangedFlags2);
                return Unit.INSTANCE;
            case 3:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i8 = changedFlags;
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(i8 | 1);
                // The last three captures are all Function1. Only the interface is checked, so a
                // callback placed in the wrong slot or with the wrong parameter type fails only
                // when it is called.
                FoodConstants.FoodSearchResults(
                    (DensityHelper) firstArg,
                    (List) secondArg,
                    (String) thirdArg,
                    (Function1) fourthArg,
                    (Function1) fifthArg,
                    (Function1) sixthArg,
                    composer3,
                    iUpdateChangedFlags3);
                return Unit.INSTANCE;
            // Every caseIndex other than 0 to 3 lands here, so this branch needs a CommentTask and
            // five callbacks in the order cast below.
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i9 = changedFlags;
                int iUpdateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(i9 | 1);
                CommentTaskBottomSheetKt.CommentTaskBottomSheet(
                    (CommentTask) firstArg,
                    (Function1) secondArg,
                    (Function0) thirdArg,
                    (Function0) fourthArg,
                    (Function0) fifthArg,
                    (Function0) sixthArg,
                    composer4,
                    iUpdateChangedFlags4);
                return Unit.INSTANCE;
        }
    }
}
