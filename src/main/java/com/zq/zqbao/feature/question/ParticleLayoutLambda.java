/*
 * Restart callback for the ParticleLayout composable. It stores the two ints, the float, the
 * modifier and the changed flags from the first call, and replays them into
 * NovelColors.ParticleLayout when Compose restarts the scope.
 */
package com.zq.zqbao.feature.question;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ParticleLayoutLambda implements Function2 {

    public final int first;

    public final int second;

    public final float value;

    public final Modifier modifier;

    public final int changed;

    public ParticleLayoutLambda(int first, int second, float value, Modifier modifier, int changed) {
        this.first = first;
        this.second = second;
        this.value = value;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int first = this.first;
        int second = this.second;
        float value = this.value;
        Modifier modifier = this.modifier;
        int changed = this.changed;
        // OR-ing 1 into changed forces recomposition of the restarted call. The int argument
        // Compose passes in is read and then ignored.
        NovelColors.ParticleLayout(first, second, value, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
