/*
 * Stores the arguments of one of several composable calls so the call can be made again later as a
 * (Composer, Int) function. Each constructor fixes kind, which picks the target in invoke. The
 * constructors reuse the generic fields owner, callback, payload, extra, onSecondary, onAction and
 * flag for whatever that target needs. invoke casts each field back to the type its constructor
 * accepted, so a field's real type depends on kind. The change flags passed at call time are read
 * but not used; the stored ones are used instead.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.ad.SelfRenderFeedAdData;

import com.zq.zqbao.feature.caipumine.CaipuMineScreen;
import com.zq.zqbao.feature.food.DensityHelper;
import com.zq.zqbao.feature.food.FoodConstants;
import com.zq.zqbao.feature.food.FoodFormState;
import com.zq.zqbao.feature.fuli.ActivityUtils;
import com.zq.zqbao.feature.fuli.FuliWithdrawViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function7;

public final class ComposeLambdaWrapper implements Function2 {
    /**
     * kind picks the target: 5 is the withdraw panel, 0 the bookshelf top area, 1 the reader feed
     * ad page, 2 the mine info card and 3 the food text input. Any other value falls through to
     * the food choice list.
     */
    public final int kind;
    public final Object owner;
    public final Object callback;
    public final Function0 onAction;
    public final Object onSecondary;
    public final Object extra;
    public final boolean flag;
    public final Object payload;
    /**
     * These flags are captured when the wrapper is built. invoke ORs in 1 and passes the result
     * through updateChangedFlags instead of using the flags given at call time.
     */
    public final int changed;

    /**
     * Builds the kind 5 wrapper. The fifth Function0 goes into callback and the view model into
     * payload, in the order WithdrawPanel takes them back in invoke.
     */
    public ComposeLambdaWrapper(Modifier.Companion owner, Function0 onAction, Function0 onSecondary, Function0 extra, Function0 callback, boolean flag, FuliWithdrawViewModel payload, int changed) {
        this.kind = 5;
        this.owner = owner;
        this.onAction = onAction;
        this.onSecondary = onSecondary;
        this.extra = extra;
        this.callback = callback;
        this.flag = flag;
        this.payload = payload;
        this.changed = changed;
    }

    /**
     * Builds the kind 0 wrapper for BookshelfTopArea. The Function1 goes into callback and the
     * LayoutMode into payload, matching the casts in case 0.
     */
    public ComposeLambdaWrapper(BookCategory owner, boolean flag, Function1 callback, Function0 onAction, LayoutMode payload, Function0 onSecondary, Function0 extra, int changed) {
        this.kind = 0;
        this.owner = owner;
        this.flag = flag;
        this.callback = callback;
        this.onAction = onAction;
        this.payload = payload;
        this.onSecondary = onSecondary;
        this.extra = extra;
        this.changed = changed;
    }

    /**
     * Fixes kind at 1. callback holds the SelfRenderFeedAdData and onSecondary holds the ReaderSettings.
     */
    public ComposeLambdaWrapper(FeedAdUiState owner, SelfRenderFeedAdData callback, boolean flag, ReaderSettings onSecondary, Function7 extra, Function0 onAction, Modifier payload, int changed) {
        this.kind = 1;
        this.owner = owner;
        this.callback = callback;
        this.flag = flag;
        this.onSecondary = onSecondary;
        this.extra = extra;
        this.onAction = onAction;
        this.payload = payload;
        this.changed = changed;
    }

    /**
     * Builds the kind 2 wrapper. The three strings fill owner, callback and payload in the order
     * MineInfoCard receives them.
     */
    public ComposeLambdaWrapper(String owner, String callback, String payload, boolean flag, Function0 onAction, Function0 onSecondary, Function0 extra, int changed) {
        this.kind = 2;
        this.owner = owner;
        this.callback = callback;
        this.payload = payload;
        this.flag = flag;
        this.onAction = onAction;
        this.onSecondary = onSecondary;
        this.extra = extra;
        this.changed = changed;
    }

    /**
     * The caller supplies kind, and both food targets share this constructor. With 3, payload must
     * be a String; with any value other than 0, 1, 2, 3 and 5, payload must be a List. A wrong
     * payload type only fails when invoke casts it.
     */
    public ComposeLambdaWrapper(DensityHelper owner, FoodFormState extra, Object payload, boolean flag, Function1 callback, Function0 onAction, Function0 onSecondary, int changed, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.payload = payload;
        this.flag = flag;
        this.callback = callback;
        this.onAction = onAction;
        this.onSecondary = onSecondary;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each branch reads changedArg only for its cast and builds its flags from the stored
        // changed value.
        switch (this.kind) {
            case 5: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // changed | 1 sets the lowest bit before updateChangedFlags adjusts the flags. For
                // example, a stored 6 becomes 7 first.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                boolean flag = this.flag;
                ActivityUtils.WithdrawPanel((Modifier.Companion) this.owner, this.onAction, (Function0) this.onSecondary, (Function0) this.extra, (Function0) this.callback, flag, (FuliWithdrawViewModel) this.payload, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                boolean flag = this.flag;
                NovelScreensKt.BookshelfTopArea((BookCategory) this.owner, flag, (Function1) this.callback, this.onAction, (LayoutMode) this.payload, (Function0) this.onSecondary, (Function0) this.extra, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                boolean flag = this.flag;
                // For kind 1, onSecondary holds the ReaderSettings and callback holds the ad data,
                // as the kind 1 constructor stored them.
                ReaderSettings readerSettings = (ReaderSettings) this.onSecondary;
                NovelScreensKt.ReaderSelfRenderFeedAdPage((FeedAdUiState) this.owner, (SelfRenderFeedAdData) this.callback, flag, readerSettings, (Function7) this.extra, this.onAction, (Modifier) this.payload, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                boolean flag = this.flag;
                CaipuMineScreen.MineInfoCard((String) this.owner, (String) this.callback, (String) this.payload, flag, this.onAction, (Function0) this.onSecondary, (Function0) this.extra, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                boolean flag = this.flag;
                // For kind 3 the form state lives in extra and the String in payload, so the casts
                // do not follow the field names.
                FoodConstants.FoodTextInputField((DensityHelper) this.owner, (FoodFormState) this.extra, (String) this.payload, flag, (Function1) this.callback, this.onAction, (Function0) this.onSecondary, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                boolean flag = this.flag;
                // Default branch: payload must be the List given to the shared constructor.
                FoodConstants.FoodChoiceList((DensityHelper) this.owner, (FoodFormState) this.extra, (List) this.payload, flag, (Function1) this.callback, this.onAction, (Function0) this.onSecondary, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
