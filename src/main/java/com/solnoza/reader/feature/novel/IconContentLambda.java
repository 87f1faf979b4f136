/*
 * One restart lambda serves two composables, and the constructor used fixes $r8$classId to choose
 * between them. Id 0 re-runs the reader tool button, built from an ImageVector and a String label.
 * Id 1 re-runs a food option item, built from a FoodOption and a composable label. Both share the
 * Object fields $icon and $text, so each branch casts them back to the types its constructor
 * stored.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.zq.zqbao.feature.food.FoodComponents;
import com.zq.zqbao.feature.food.FoodOption;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IconContentLambda implements Function2 {
    public final int $r8$classId;
    public final int $$changed;
    /**
     * Holds an ImageVector when $r8$classId is 0 and a FoodOption otherwise. A mismatched value
     * throws ClassCastException in invoke.
     */
    public final Object $icon;
    public final Function0 $onClick;
    /**
     * Holds a String label for the tool button, or a ComposableLambda for the food option.
     */
    public final Object $text;
    public final long $tint;
    public final boolean $tintedAsset;

    public IconContentLambda(ImageVector icon, String text, Function0 onClick, long tint, boolean tintedAsset, int changed) {
        this.$r8$classId = 0;
        this.$icon = icon;
        this.$text = text;
        this.$onClick = onClick;
        this.$tint = tint;
        this.$tintedAsset = tintedAsset;
        this.$$changed = changed;
    }

    public IconContentLambda(FoodOption icon, long tint, boolean tintedAsset, Function0 onClick, ComposableLambda text, int changed) {
        this.$r8$classId = 1;
        this.$icon = icon;
        this.$tint = tint;
        this.$tintedAsset = tintedAsset;
        this.$onClick = onClick;
        this.$text = text;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        int $composer = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // Only the two constructors set the id, to 0 or 1, so the default branch is the food
        // option item.
        switch (this.$r8$classId) {
            case 0:
                NovelScreensKt.readerToolButton((ImageVector) this.$icon, (String) this.$text, this.$onClick, this.$tint, this.$tintedAsset, composer, $composer);
                return kotlin.Unit.INSTANCE;
            default:
                FoodComponents.FoodOptionItem((FoodOption) this.$icon, this.$tint, this.$tintedAsset, this.$onClick, (ComposableLambda) this.$text, composer, $composer);
                return kotlin.Unit.INSTANCE;
        }
    }
}
