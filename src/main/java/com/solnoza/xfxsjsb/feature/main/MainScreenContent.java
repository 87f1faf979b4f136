/*
 * Composable content lambda that builds callbacks and flags and hands them, together with its
 * stored callbacks, to FuliScreen. Callbacks that depend on the view model or context are created
 * once and kept in the composition. They are rebuilt only when that instance changes, so
 * FuliScreen receives the same lambda objects across recompositions. The destination and timestamp
 * are read from uiState, and two booleans are derived from pageState and loadingFlag. A change in
 * any of these states therefore recomposes this content.
 */
package com.solnoza.xfxsjsb.feature.main;

import app.ui.actions.StateUpdateAction;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.zq.zqbao.feature.fuli.DetailSource;
import com.zq.zqbao.feature.fuli.FuliDestination;
import com.zq.zqbao.feature.fuli.FuliScreenKt;
import com.zq.zqbao.feature.fuli.FuliViewModel;

import app.di.ComposeUtilsKt;
import app.di.WidgetToastAction;

import image.ImageClickLambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.navigation.MainViewModelLambda;
import kotlin.Unit;

public final class MainScreenContent implements Function2 {
    /**
     * Key for the remembered lambdas below; a different view model instance causes them to be
     * rebuilt.
     */
    public final MainViewModel viewModel;
    public final Function0 onRefresh;
    public final Function2 pageContent;
    public final Function1 onTabSelected;
    public final Function0 onWallet;
    public final Function0 onLogin;
    public final Function0 onShare;
    public final Function0 onCancel;
    public final Function0 onConfirm;
    public final Function0 onNavigate;
    public final Context context;
    public final DetailSource detailSource;
    public final FuliViewModel fuliViewModel;
    public final State uiState;
    public final State pageState;
    public final MutableState loadingFlag;
    public final MutableState listState;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = ((Number) obj2).intValue();
        // The low two bits of the changed flags equal 2 when the caller reports no parameter
        // changes. If the composer also allows skipping, the whole body is skipped and the
        // previous output is kept.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // Tracing hooks run only while a composition trace is being recorded, and each
                // start must stay paired with its end below.
                ComposerKt.traceEventStart(1359971711, i, -1, "com.solnoza.xfxsjsb.feature.main.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:255)");
            }
            // Each startReplaceGroup/endReplaceGroup pair wraps remembered values. The groups must
            // keep this order and count, because remembered slots are matched by their position in
            // the composition.
            composer.startReplaceGroup(-564135360);
            MainViewModel mainViewModel = this.viewModel;
            boolean changedInstance = composer.changedInstance(mainViewModel);
            Object rememberedValue = composer.rememberedValue();
            // A new lambda is made on the first composition, when the slot is empty, or when the
            // view model instance differs from the last one seen. It is then stored so later
            // passes reuse it.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new MainViewModelLambda(mainViewModel, 3);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-564125664);
            boolean changedInstance2 = composer.changedInstance(mainViewModel);
            Object rememberedValue2 = composer.rememberedValue();
            if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = new MainViewModelLambda(mainViewModel, 4);
                composer.updateRememberedValue(rememberedValue2);
            }
            Function0 function02 = (Function0) rememberedValue2;
            composer.endReplaceGroup();
            composer.startReplaceGroup(-564108782);
            Context context = this.context;
            boolean changedInstance3 = composer.changedInstance(context);
            Object rememberedValue3 = composer.rememberedValue();
            if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                // Keyed on the context instance rather than on the view model.
                rememberedValue3 = new WidgetToastAction(context, 5);
                composer.updateRememberedValue(rememberedValue3);
            }
            Function0 function03 = (Function0) rememberedValue3;
            composer.endReplaceGroup();
            State state = this.uiState;
            // Both uiState reads subscribe this scope to uiState, so a new destination or
            // timestamp recomposes it.
            FuliDestination fuliDestination = ((MainUiState2) state.getValue()).destination;
            long j = ((MainUiState2) state.getValue()).timestamp;
            composer.startReplaceGroup(-564082254);
            boolean changedInstance4 = composer.changedInstance(mainViewModel);
            Object rememberedValue4 = composer.rememberedValue();
            if (changedInstance4 || rememberedValue4 == Composer.Companion.getEmpty()) {
                rememberedValue4 = new MainViewModelLambda(mainViewModel, 5);
                composer.updateRememberedValue(rememberedValue4);
            }
            Function0 function04 = (Function0) rememberedValue4;
            // This lambda has no key, so it is built only when its slot is empty and then reused.
            Object obj3 = ComposeUtilsKt.rememberValueAt(composer, -564079160);
            if (obj3 == Composer.Companion.getEmpty()) {
                obj3 = new ImageClickLambda(12);
                composer.updateRememberedValue(obj3);
            }
            Function0 function05 = (Function0) obj3;
            composer.endReplaceGroup();
            State state2 = this.pageState;
            // True only when the page is 2 and loading is not in progress. Page 2 with loadingFlag
            // false gives true; page 2 with loadingFlag true, or page 1, gives false. z2 is
            // computed the same way.
            boolean z = ((Number) state2.getValue()).intValue() == 2 && !((Boolean) this.loadingFlag.getValue()).booleanValue();
            boolean z2 = ((Number) state2.getValue()).intValue() == 2 && !((Boolean) this.loadingFlag.getValue()).booleanValue();
            composer.startReplaceGroup(-564069613);
            Object rememberedValue5 = composer.rememberedValue();
            if (rememberedValue5 == Composer.Companion.getEmpty()) {
                // Not keyed on listState, so the action keeps the listState it was built with for
                // the life of the composition.
                rememberedValue5 = new StateUpdateAction(this.listState, 6);
                composer.updateRememberedValue(rememberedValue5);
            }
            Function1 function1 = (Function1) rememberedValue5;
            composer.endReplaceGroup();
            // Argument order must match FuliScreen's parameter list exactly. Many adjacent
            // parameters share the type Function0, so a swap would still compile but wire the
            // wrong callback.
            FuliScreenKt.FuliScreen(function0, this.onRefresh, this.pageContent, this.onTabSelected, function02, this.onWallet, this.onLogin, this.onShare, this.onCancel, this.onConfirm, this.onNavigate, function03, fuliDestination, j, function04, function05, false, false, false, z, z2, function1, this.detailSource, this.fuliViewModel, composer, 0, 14180352, 33152, 786432);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Reached when skipping; moves the composer past this group without rebuilding
            // anything.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public MainScreenContent(MainViewModel mainViewModel, Function0 function0, Function2 function2, Function1 function1, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Context context, DetailSource detailSource, FuliViewModel fuliViewModel, State state, State state2, MutableState mutableState, MutableState mutableState2) {
        this.viewModel = mainViewModel;
        this.onRefresh = function0;
        this.pageContent = function2;
        this.onTabSelected = function1;
        this.onWallet = function02;
        this.onLogin = function03;
        this.onShare = function04;
        this.onCancel = function05;
        this.onConfirm = function06;
        this.onNavigate = function07;
        this.context = context;
        this.detailSource = detailSource;
        this.fuliViewModel = fuliViewModel;
        this.uiState = state;
        this.pageState = state2;
        this.loadingFlag = mutableState;
        this.listState = mutableState2;
    }
}
