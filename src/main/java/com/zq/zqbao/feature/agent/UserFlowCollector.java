/*
 * Collects flow values into AgentHomeViewModel's uiState, in one of two modes set by kind. Kind 0
 * stores an emitted UserEntity into the ProfileState. Any other kind stores an emitted number as
 * an int. Each update retries compareAndSet on a copy of the latest value until no concurrent
 * write gets in between.
 */
package com.zq.zqbao.feature.agent;

import com.zq.zqbao.data.local.db.entity.UserEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class UserFlowCollector implements FlowCollector {
    public final /* synthetic */ AgentHomeViewModel viewModel;
    public final /* synthetic */ int kind;

    public UserFlowCollector(AgentHomeViewModel agentDialogState, int i) {
        this.kind = i;
        this.viewModel = agentDialogState;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                UserEntity newUser = (UserEntity) obj;
                MutableStateFlow uiState = this.viewModel.uiState;
                Object currentState;
                // 比较并替换，直到状态更新成功
                while (!uiState.compareAndSet(currentState = uiState.getValue(), ProfileState.copy((ProfileState) currentState, false, null, newUser, null, 0, 27))) {
                }
                return Unit.INSTANCE;
            }
            default: {
                // Any Number is accepted and truncated by intValue, so 3.9 becomes 3.
                int iIntValue = ((Number) obj).intValue();
                MutableStateFlow uiState2 = this.viewModel.uiState;
                Object currentState2;
                // This is the same retry loop as the user case, with the int passed as the fifth
                // argument of ProfileState.copy.
                while (!uiState2.compareAndSet(currentState2 = uiState2.getValue(), ProfileState.copy((ProfileState) currentState2, false, null, null, null, iIntValue, 15))) {
                }
                return Unit.INSTANCE;
            }
        }
    }
}
