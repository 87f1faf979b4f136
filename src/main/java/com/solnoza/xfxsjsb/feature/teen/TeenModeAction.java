package com.solnoza.xfxsjsb.feature.teen;

import Unit;

import androidx.lifecycle.ViewModelKt;

import kotlin.jvm.functions.Function0;

import l5.y;

import o5.e0_2;

import i5.q;
import kotlin.Unit;

/* compiled from: TeenModeScreen.kt */
public final class TeenModeAction implements Function0 {
    public final int id;
    public final TeenModeViewModel viewModel;

    public TeenModeAction(TeenModeViewModel teenModeViewModel, int i) {
        this.id = i;
        this.viewModel = teenModeViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object value;
        // One class serves every button. id picks the action: 2 and 6 clear inputs, 3 and 4 clear
        // the error, and 7 or any unlisted id verifies the close password.
        switch (this.id) {
            case 0:
                TeenModeViewModel teenModeViewModel = this.viewModel;
                e0_2 mutableStateFlow = teenModeViewModel.uiState;
                // Flips agreed. The loop repeats until i accepts the copy built from the value
                // just read.
                do {
                    value = mutableStateFlow.getValue();
                } while (!mutableStateFlow.i(value, TeenUiState.copy((TeenUiState) value, false, false, ((TeenUiState) value).agreed ? false : true, false, false, false, null, null, null, 507)));
                return z.a;
            case 1: {
                TeenModeViewModel teenModeViewModel1 = this.viewModel;
                e0_2 stateFlow = teenModeViewModel1.uiState;
                TeenUiState state = (TeenUiState) stateFlow.getValue();
                // A tap while loading does nothing. The checks then run in order, so agreement is
                // demanded before any mode or password step.
                if (!state.loading) {
                    if (!state.agreed) {
                        teenModeViewModel1.submitPassword("请先同意《儿童个人信息保护规则》");
                    } else if (state.teenModeEnabled) {
                        // retry until the compare-and-set on the state succeeds
                        while (!stateFlow.i(value = stateFlow.getValue(), TeenUiState.copy((TeenUiState) value, false, false, false, false, false, true, null, null, "", 223))) {
                        }
                    } else if (!state.hasPassword) {
                        while (!stateFlow.i(value = stateFlow.getValue(), TeenUiState.copy((TeenUiState) value, false, false, false, false, true, false, "", "", null, 303))) {
                        }
                    } else {
                        // An existing password with the mode off starts AdSession with no
                        // password.
                        y.z(ViewModelKt.getViewModelScope(teenModeViewModel1), null, null, new AdSession(teenModeViewModel1, null, null), 3);
                    }
                }
                return z.a;
            }
            case 2:
                this.viewModel.clearInputs();
                return z.a;
            case 3:
                this.viewModel.clearError();
                return z.a;
            case 4:
                this.viewModel.clearError();
                return z.a;
            case 5:
                TeenModeViewModel teenModeViewModel2 = this.viewModel;
                TeenUiState currentState = (TeenUiState) teenModeViewModel2.uiState.getValue();
                String password = q.C0(currentState.password).toString();
                String confirmPassword = q.C0(currentState.confirmPassword).toString();
                // Bounds are inclusive and apply to the q.C0 result. A 3-character password is
                // rejected and a 16-character one passes.
                if (password.length() < 4 || password.length() > 16) {
                    teenModeViewModel2.submitPassword("请设置4-16位密码");
                } else if (!password.equals(confirmPassword)) {
                    teenModeViewModel2.submitPassword("两次输入的密码不一致");
                } else {
                    // Runs only after both checks pass, with the q.C0 result rather than the raw
                    // field.
                    y.z(ViewModelKt.getViewModelScope(teenModeViewModel2), null, null, new AdSession(teenModeViewModel2, password, null), 3);
                }
                return z.a;
            case 6:
                this.viewModel.clearInputs();
                return z.a;
            default:
                TeenModeViewModel teenModeViewModel3 = this.viewModel;
                String closePassword = q.C0(((TeenUiState) teenModeViewModel3.uiState.getValue()).closePassword).toString();
                // An empty result shows a message and starts no task.
                if (closePassword.length() == 0) {
                    teenModeViewModel3.submitPassword("请输入关闭密码");
                } else {
                    y.z(ViewModelKt.getViewModelScope(teenModeViewModel3), null, null, new ClosePasswordTask(teenModeViewModel3, closePassword, null), 3);
                }
                return z.a;
        }
    }
}
