/*
 * Flow collector that keeps MainViewModel's selected tab consistent with three upstream flows,
 * chosen by mode. Mode 0 receives whether the home tab is shown, mode 1 receives a map of tab
 * visibility, and any other mode receives a saved tab index that may be null. Modes 0 and 1 store
 * the new value first and then either move the selection or call restoreTab.
 */
package com.solnoza.xfxsjsb.feature.main;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class MainStateCollector implements FlowCollector {
    public final MainViewModel viewModel;
    public final int mode;

    public MainStateCollector(MainViewModel mainViewModel, int i) {
        this.mode = i;
        this.viewModel = mainViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MainViewModel mainViewModel = this.viewModel;
                // The visibility value is stored before the selected tab is checked (setValue, which
                // R8 had inlined to StateFlowImpl's private updateState(null, value)).
                mainViewModel.showHomeTab.setValue(Boolean.valueOf(booleanValue));
                // Leave the home tab when it gets hidden while selected.
                if (!booleanValue && ((Number) mainViewModel.selectedTab.getValue()).intValue() == 0) {
                    // Example: false while tab 0 is selected sets the selection to 1. False with
                    // tab 2 selected, or any true value, goes to restoreTab instead.
                    MutableStateFlow mutableStateFlow = mainViewModel.selectedTab;
                    Integer num = new Integer(1);
                    // getClass is called only so that a null flow throws NullPointerException
                    // before setValue.
                    mutableStateFlow.getClass();
                    mutableStateFlow.setValue(num);
                } else {
                    MainViewModel.restoreTab(mainViewModel);
                }
                return Unit.INSTANCE;
            case 1:
                Map map = (Map) obj;
                MainViewModel mainViewModel2 = this.viewModel;
                // The map is stored before isTabAvailable runs, so the availability check sees the
                // new visibility.
                mainViewModel2.tabVisibility.setValue(map);
                MutableStateFlow mutableStateFlow2 = mainViewModel2.selectedTab;
                if (!mainViewModel2.isTabAvailable(((Number) mutableStateFlow2.getValue()).intValue())) {
                    // When the current tab is no longer available, the selection moves to whatever
                    // findDefaultTab returns, and restoreTab is not called.
                    int defaultTab = mainViewModel2.findDefaultTab();
                    Integer num2 = new Integer(defaultTab);
                    mutableStateFlow2.getClass();
                    mutableStateFlow2.setValue(num2);
                } else {
                    MainViewModel.restoreTab(mainViewModel2);
                }
                return Unit.INSTANCE;
            default:
                Integer num3 = (Integer) obj;
                Unit unit = Unit.INSTANCE;
                MainViewModel mainViewModel3 = this.viewModel;
                // A null emission forgets the saved tab and clears the restored flag, without
                // calling restoreTab.
                if (num3 == null) {
                    mainViewModel3.savedTab = null;
                    mainViewModel3.tabRestored = false;
                } else {
                    // Example: with savedTab 2, emitting 3 clears tabRestored before restoreTab
                    // runs. Emitting 2 leaves tabRestored as it is, and restoreTab still runs.
                    // savedTab itself is not assigned on this path.
                    if (!num3.equals(mainViewModel3.savedTab)) {
                        mainViewModel3.tabRestored = false;
                    }
                    MainViewModel.restoreTab(mainViewModel3);
                }
                return unit;
        }
    }
}
