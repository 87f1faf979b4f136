/*
 * Restart lambda for GameWebViewScreen: called with a Composer, it renders the screen again from
 * the captured exit callback, tab-selection callback and view model.
 */
package com.zq.zqbao.feature.game;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class GameWebViewScreenComposable implements Function2 {
    public final int variant;
    public final Function0<Unit> $onExit;
    public final Function1<Integer, Unit> $onSelectTab;
    public final GameWebViewViewModel viewModel;
    public final int $$changed;

    /**
     * The casts only add generic types and are not checked at runtime.
     */
    public GameWebViewScreenComposable(final Function0 function0, final Function1 function1, final GameWebViewViewModel gameViewModel, final int changed, final int variant) {
        this.variant = variant;
        this.$onExit = (Function0<Unit>) function0;
        this.$onSelectTab = (Function1<Integer, Unit>) function1;
        this.viewModel = gameViewModel;
        this.$$changed = changed;
    }

    // Every variant recomposes the same screen
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer) o;
        final Function0<Unit> $onExit = this.$onExit;
        final Function1<Integer, Unit> $onSelectTab = this.$onSelectTab;
        final GameWebViewViewModel viewModel = this.viewModel;
        final int $$changed = this.$$changed;

        // The captured flags get their lowest bit set before going through updateChangedFlags; the
        // tab callback is passed back as a raw Function1, and the last argument is 0.
        GameWebViewScreenKt.GameWebViewScreen($onExit, (Function1) $onSelectTab, viewModel, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 0x1), 0);
        return Unit.INSTANCE;
    }
}
