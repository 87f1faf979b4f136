/*
 * Redraws NovelAppScreen with the modifier, title, two booleans, four callbacks and view model it
 * captured. It forces the call by setting bit 0 of the saved changed mask.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NovelScreenCall implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final boolean firstEnabled;
    public final boolean secondEnabled;
    public final Function0 onOpen;
    public final Function1 onAction;
    public final NovelViewModel viewModel;
    public final int changed;

    /**
     * Parameters map to fields in order. The first Function0 is onBack and the second is onOpen;
     * the first Function1 is onSelect and the second is onAction.
     */
    public NovelScreenCall(Modifier modifier, String str, Function1 function1, Function0 function0, boolean z, boolean z2, Function0 function02, Function1 function12, NovelViewModel novelViewModel, int i) {
        this.modifier = modifier;
        this.title = str;
        this.onSelect = function1;
        this.onBack = function0;
        this.firstEnabled = z;
        this.secondEnabled = z2;
        this.onOpen = function02;
        this.onAction = function12;
        this.viewModel = novelViewModel;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // obj must be the Composer or the cast throws; obj2 is not read.
        NovelScreensKt.NovelAppScreen(this.modifier, this.title, this.onSelect, this.onBack, this.firstEnabled, this.secondEnabled, this.onOpen, this.onAction, this.viewModel, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
