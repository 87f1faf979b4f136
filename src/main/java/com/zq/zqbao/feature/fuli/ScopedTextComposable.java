/*
 * Captures the arguments of WalkerStepEvent.ScopedText and replays that call with the Composer
 * handed to invoke. The arguments are a text at an x and y offset inside a BoxScope, a corner
 * radius, padding, a font size, a line height and a click handler.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScopedTextComposable implements Function2 {
    public final BoxScope $scope;
    public final String $text;
    public final float $x;
    public final float $y;
    public final float $cornerRadius;
    public final float $textPaddingX;
    public final float $textPaddingY;
    public final float $bodyFontSize;
    public final float $lineHeight;
    public final Function0 $onClick;
    public final int $changed;
    /**
     * $changed and $changed1 are two separate flag words that go to ScopedText as its last two
     * arguments.
     */
    public final int $changed1;

    public ScopedTextComposable(BoxScope $scope, String $text, float $x, float $y, float $cornerRadius, float $textPaddingX, float $textPaddingY, float $bodyFontSize, float $lineHeight,
            Function0 $onClick, int $changed, int $changed1) {
        this.$scope = $scope;
        this.$text = $text;
        this.$x = $x;
        this.$y = $y;
        this.$cornerRadius = $cornerRadius;
        this.$textPaddingX = $textPaddingX;
        this.$textPaddingY = $textPaddingY;
        this.$bodyFontSize = $bodyFontSize;
        this.$lineHeight = $lineHeight;
        this.$onClick = $onClick;
        this.$changed = $changed;
        this.$changed1 = $changed1;
    }

    /**
     * The integer second argument is cast and read, but its value is unused, so a non-Number there
     * throws ClassCastException.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // Only $changed gets bit 1 set. Both words then pass through updateChangedFlags
        // separately, in the same order ScopedText expects them.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$changed1);
        WalkerStepEvent.ScopedText(this.$scope, this.$text, this.$x, this.$y, this.$cornerRadius, this.$textPaddingX, this.$textPaddingY, this.$bodyFontSize, this.$lineHeight, this.$onClick, $composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
