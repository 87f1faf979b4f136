/*
 * Restart lambda that Compose calls to re-run one of several composables with the arguments
 * captured at the first call. The constructors only store values. invoke reads kind to choose the
 * callee, casts the three object slots to that callee's parameter types, and passes the stored
 * boolean and a recomputed changed mask. A thunk must therefore be built with the argument layout
 * its kind expects.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.zq.zqbao.data.remote.model.CashWithdrawPaymentMethod;
import com.zq.zqbao.data.remote.model.FuliHeader;
import com.zq.zqbao.feature.agent.AgentScreenKt;
import com.zq.zqbao.feature.food.DensityHelper;
import com.zq.zqbao.feature.food.FoodConstants;
import com.zq.zqbao.feature.food.FoodViewModel;
import com.zq.zqbao.feature.fuli.FuliScreenKt;
import com.zq.zqbao.feature.walker.WalkerDesignMetrics;
import com.zq.zqbao.feature.walker.WalkerStatePage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda shared by nine composables. The kind picks the callee and fixes which types
 * first, second and third are cast to, so a mismatched kind throws ClassCastException. (Java sees no Kotlin
 * type alias: the reader style and the food search view model stand under their classes' names.)
 */
public final class ComposableThunk implements Function2 {
    /**
     * The three object slots are untyped, and their meaning comes only from the kind branch that
     * reads them. For example, kind 2 reads them as a DensityHelper, a String and a Function0.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;
    /**
     * Changed mask captured from the original composable call. invoke uses it instead of the mask
     * handed in at restart.
     */
    public final int changedBits;

    public final int kind;

    /**
     * Dedicated constructor for the food card. It always sets kind 2, so the matching branch casts
     * first to DensityHelper, second to String and third to Function0.
     */
    public ComposableThunk(DensityHelper density, String interactionSource, boolean isPressed, Function0 onClick, int changed) {
        this.kind = 2;
        this.first = density;
        this.second = interactionSource;
        this.flag = isPressed;
        this.third = onClick;
        this.changedBits = changed;
    }

    /**
     * The two general constructors differ only in where the boolean sits in the parameter list,
     * and both fill the same fields. The call site has to use the one whose order matches its
     * arguments, or the slots land in the wrong fields.
     */
    public ComposableThunk(Object first, boolean flag, Object second, Object third, int changedFlag, int kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.changedBits = changedFlag;
    }

    public ComposableThunk(Object first, Object second, Object third, boolean flag, int changedFlag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
        this.changedBits = changedFlag;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is set on the saved mask before updateChangedFlags normalizes it. The incoming
        // changedArg is unboxed but not otherwise used, and a non-Integer there throws
        // ClassCastException.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        return switch (kind) {
            case 0: {
                NovelScreensKt.ReaderSettingsPanel((ReaderSettings) this.first, (Function1) this.second, (Function1) this.third, this.flag, composer, changedFlags);
                yield kotlin.Unit.INSTANCE;
            }
            case 1:
                AgentScreenKt.withdrawMethodRow((CashWithdrawPaymentMethod) this.first, this.flag, (Modifier) this.second, (Function0) this.third, composer, changedFlags);
                yield kotlin.Unit.INSTANCE;
            case 2:
                FoodConstants.foodCard((DensityHelper) this.first, (String) this.second, this.flag, (Function0) this.third, composer, changedFlags);
                yield kotlin.Unit.INSTANCE;
            case 3:
                FoodConstants.foodSearchPanel((Function0) this.first, this.flag, (Function1) this.second, (FoodViewModel) this.third, composer, changedFlags);
                yield kotlin.Unit.INSTANCE;
            case 4:
                FoodConstants.foodSectionHeader((DensityHelper) this.first, (Function0) this.second, (Modifier) this.third, this.flag, composer, changedFlags);
                yield kotlin.Unit.INSTANCE;
            case 5:

                FoodConstants.foodIconItem((DensityHelper) this.first, (ImageVector) this.second, (String) this.third, this.flag, composer, changedFlags);
                yield kotlin.Unit.INSTANCE;
            case 6:
                FuliScreenKt.topTitleAndWithdraw((FuliHeader) this.first, this.flag, (Function0) this.second, (Function0) this.third, composer, changedFlags);
                yield kotlin.Unit.INSTANCE;
            case 7:
                FuliScreenKt.bottomTabItem((String) this.first, this.flag, (ImageVector) this.second, (Painter) this.third, composer, changedFlags);
                yield kotlin.Unit.INSTANCE;
            // Every kind outside 0 to 7, including 8, lands here and redraws the walker coin
            // summary, with first read as WalkerDesignMetrics and the other two slots as Strings.
            default:
                WalkerStatePage.coinSummary((WalkerDesignMetrics) this.first, (String) this.second, (String) this.third, this.flag, composer, changedFlags);
                yield kotlin.Unit.INSTANCE;
        };
    }
}
