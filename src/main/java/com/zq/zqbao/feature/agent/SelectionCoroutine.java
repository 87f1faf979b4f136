/*
 * Suspend lambda that syncs AgentWalletViewModel's selected method type with a requested id. It
 * acts only when the id is nonzero and contained in the given list. It then calls selectMethodType
 * only if the AgentWalletUiState in the given State holds a different or null selectedMethodType.
 * It finishes without suspending.
 */
package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.State;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class SelectionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Zero means no request, so invokeSuspend does nothing for it.
     */
    public final /* synthetic */ int id;
    public final /* synthetic */ List ids;
    public final /* synthetic */ AgentWalletViewModel viewModel;
    public final /* synthetic */ State state;

    public SelectionCoroutine(int i, List list, AgentWalletViewModel agentViewModel, State state, Continuation continuation) {
        super(2, continuation);
        this.id = i;
        this.ids = list;
        this.viewModel = agentViewModel;
        this.state = state;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        AgentWalletViewModel agentViewModel = this.viewModel;
        State state = this.state;
        return new SelectionCoroutine(this.id, this.ids, agentViewModel, state, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        SelectionCoroutine selectionCoroutine = (SelectionCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        selectionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = this.id;
        // For example, id 0 returns immediately. Id 3 with ids [1, 3] and a selected type of 2
        // calls selectMethodType(3), while a selected type of 3 leaves the view model untouched.
        if (i != 0) {
            Integer numValueOf = Integer.valueOf(i);
            List list = this.ids;
            AgentWalletViewModel agentViewModel = this.viewModel;
            State state = this.state;
            // The id is boxed before contains, so the list is matched by Integer equality; an id
            // absent from the list is ignored.
            if (list.contains(numValueOf)) {
                float defaultPadding = AgentScreenKt.defaultPadding;
                Integer num = ((AgentWalletUiState) state.getValue()).selectedMethodType;
                // 仅在与当前选中项不同时切换
                if (num == null || num.intValue() != i) {
                    agentViewModel.selectMethodType(i);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
