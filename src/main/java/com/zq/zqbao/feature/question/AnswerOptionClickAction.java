/*
 * Click handler for one of two answer options. On invoke it reads the current option list from the
 * State and passes the chosen string to HomeViewModel.onAnswerClick.
 */
package com.zq.zqbao.feature.question;

import androidx.compose.runtime.State;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class AnswerOptionClickAction implements Function0 {

    public final int index;

    public final HomeViewModel viewModel;

    public final State optionsState;

    public AnswerOptionClickAction(
            HomeViewModel homeViewModel,
            State state,
            int i) {
        this.index = i;
        this.viewModel = homeViewModel;
        this.optionsState = state;
    }

    @Override
    public final Object invoke() {
        // Index 0 selects position 0, and every other index, such as 1 or 5, selects position 1.
        // The list therefore needs at least two entries, or get throws.
        switch (this.index) {
            case 0:
                HomeViewModel homeViewModel = this.viewModel;
                String str = (String) ((List) this.optionsState.getValue()).get(0);
                homeViewModel.onAnswerClick(str);
                return Unit.INSTANCE;
            default:
                HomeViewModel homeViewModel2 = this.viewModel;
                String str2 = (String) ((List) this.optionsState.getValue()).get(1);
                homeViewModel2.onAnswerClick(str2);
                return Unit.INSTANCE;
        }
    }
}
