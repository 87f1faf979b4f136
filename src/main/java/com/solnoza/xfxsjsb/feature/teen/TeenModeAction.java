/*
 * Handles clicks on the teen-mode screen. Each instance keeps a view model and an id, and invoke
 * dispatches on the id to a state change or a check. State changes replace uiState through
 * compare-and-set loops, so a value written by another writer between the read and the set is
 * re-read rather than overwritten. Failed checks pass a message to submitPassword, and passed
 * checks launch AdSession or ClosePasswordTask in the view model's scope. TeenModeContent creates
 * instances with ids 4 to 7 and remembers them per composition.
 */
package com.solnoza.xfxsjsb.feature.teen;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.text.StringsKt;

/* compiled from: TeenModeScreen.kt */
public final class TeenModeAction implements Function0 {
    /**
     * Chooses the branch in invoke. Ids 0 to 6 have their own cases, and every other value runs
     * the default.
     */
    public final int id;
    public final TeenModeViewModel viewModel;

    public TeenModeAction(TeenModeViewModel teenModeViewModel, int i) {
        this.id = i;
        this.viewModel = teenModeViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object value;
        switch (this.id) {
            case 0:
                TeenModeViewModel teenModeViewModel = this.viewModel;
                MutableStateFlow mutableStateFlow = teenModeViewModel.uiState;
                // Flips agreed. The loop repeats until compareAndSet accepts the copy built from the value
                // just read.
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.compareAndSet(value, TeenUiState.copy((TeenUiState) value, false, false, ((TeenUiState) value).agreed ? false : true, false, false, false, null, null, null, 507)));
                return Unit.INSTANCE;
            // Nothing happens while state.loading is true. Otherwise the first matching condition,
            // checked in the order agreed, teenModeEnabled, hasPassword, decides the outcome,
            // using the single snapshot read here.
            case 1: {
                TeenModeViewModel teenModeViewModel1 = this.viewModel;
                MutableStateFlow stateFlow = teenModeViewModel1.uiState;
                TeenUiState state = (TeenUiState) stateFlow.getValue();
                if (!state.loading) {
                    if (!state.agreed) {
                        teenModeViewModel1.submitPassword("请先同意《儿童个人信息保护规则》");
                    } else if (state.teenModeEnabled) {
                        // retry until the compare-and-set on the state succeeds
                        while (!stateFlow.compareAndSet(value = stateFlow.getValue(), TeenUiState.copy((TeenUiState) value, false, false, false, false, false, true, null, null, "", 223))) {
                        }
                    } else if (!state.hasPassword) {
                        // Runs when teen mode is off and no password exists. The copy switches one
                        // boolean argument to true and passes empty strings for two text
                        // arguments.
                        while (!stateFlow.compareAndSet(value = stateFlow.getValue(), TeenUiState.copy((TeenUiState) value, false, false, false, false, true, false, "", "", null, 303))) {
                        }
                    } else {
                        // Reached only with agreed true, teen mode off and a password present.
                        // AdSession gets the view model and two nulls.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(teenModeViewModel1), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdSession(teenModeViewModel1, null, null));
                    }
                }
                return Unit.INSTANCE;
            }
            // Cases 2 and 6 both clear the inputs, and cases 3 and 4 both clear the error, so each
            // of these effects is reachable from two ids.
            case 2:
                this.viewModel.clearInputs();
                return Unit.INSTANCE;
            case 3:
                this.viewModel.clearError();
                return Unit.INSTANCE;
            case 4:
                this.viewModel.clearError();
                return Unit.INSTANCE;
            case 5:
                TeenModeViewModel teenModeViewModel2 = this.viewModel;
                TeenUiState currentState = (TeenUiState) teenModeViewModel2.uiState.getValue();
                // Both fields are trimmed before any check, so "abcd " and " abcd" count as equal
                // and as 4 characters long.
                String password = StringsKt.trim((CharSequence) currentState.password).toString();
                String confirmPassword = StringsKt.trim((CharSequence) currentState.confirmPassword).toString();
                // Bounds are inclusive and apply to the trimmed result. A 3-character password is
                // rejected and a 16-character one passes.
                if (password.length() < 4 || password.length() > 16) {
                    // The length check runs before the match check, so a matching pair of 3
                    // characters still gets the length message.
                    teenModeViewModel2.submitPassword("请设置4-16位密码");
                } else if (!password.equals(confirmPassword)) {
                    teenModeViewModel2.submitPassword("两次输入的密码不一致");
                } else {
                    // Runs only after both checks pass, with the trimmed result rather than the raw
                    // field.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(teenModeViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdSession(teenModeViewModel2, password, null));
                }
                return Unit.INSTANCE;
            case 6:
                this.viewModel.clearInputs();
                return Unit.INSTANCE;
            // Reached for id 7 and for any id outside 0 to 6. A field holding only spaces trims to
            // an empty string and gets the prompt message instead of a launch.
            default:
                TeenModeViewModel teenModeViewModel3 = this.viewModel;
                String closePassword = StringsKt.trim((CharSequence) ((TeenUiState) teenModeViewModel3.uiState.getValue()).closePassword).toString();
                if (closePassword.length() == 0) {
                    teenModeViewModel3.submitPassword("请输入关闭密码");
                } else {
                    // ClosePasswordTask receives the trimmed value, not the raw field.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(teenModeViewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClosePasswordTask(teenModeViewModel3, closePassword, null));
                }
                return Unit.INSTANCE;
        }
    }
}
