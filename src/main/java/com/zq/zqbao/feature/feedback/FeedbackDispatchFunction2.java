/*
 * Replays one of four composables, each called with a captured content object, a width and the
 * original changed flags. The constructor stores a variant number, and invoke switches on it to
 * choose the target and the cast applied to content: 0 for a title string, 1 for a list, 2 for a
 * drawable, and any other value for a VitalityItem.
 */
package com.zq.zqbao.feature.feedback;

import android.graphics.drawable.Drawable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.feature.fuli.FuliListComposablesKt;
import com.zq.zqbao.feature.splash.SplashImageComposablesKt;
import com.zq.zqbao.feature.vitality.VitalityComposablesKt;
import com.zq.zqbao.feature.vitality.VitalityItem;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Recomposition lambda: the variant picks which composable is called again with the captured content and size.
public final class FeedbackDispatchFunction2 implements Function2 {
    /**
     * Untyped so one class serves all four variants; its run-time type must match the variant, or
     * the cast in invoke throws ClassCastException.
     */
    public final Object content;
    /**
     * Passed unchanged as the second argument to whichever composable the variant selects.
     */
    public final float width;
    public final int changedFlags;
    public final int variant;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Example: new FeedbackDispatchFunction2(list, 12f, 0, 1) reaches case 1 and calls
        // ItemList(list, 12f, composer, updateChangedFlags(1)).
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                FeedbackComposablesKt.TitleText((String) this.content, this.width, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                FuliListComposablesKt.ItemList((List) this.content, this.width, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                SplashImageComposablesKt.DrawableImage((Drawable) this.content, this.width, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            // Takes every variant outside 0 to 2, including negative ones.
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                VitalityComposablesKt.VitalityItemView((VitalityItem) this.content, this.width, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Does not check that content fits the variant; a mismatch only shows up when invoke runs.
     */
    public FeedbackDispatchFunction2(Object content, float width, int changedFlags, int variant) {
        this.variant = variant;
        this.content = content;
        this.width = width;
        this.changedFlags = changedFlags;
    }
}
