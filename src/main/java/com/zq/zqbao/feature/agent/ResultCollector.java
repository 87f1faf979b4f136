/*
 * Collects flow values for AgentWalletDetailViewModel in one of two modes set by kind. Kind 0
 * takes Booleans and refreshes the view model on true. Any other kind takes
 * WechatMerchantTransferResult values and emits their display message to successMessages or
 * errorMessages. After a success it also launches SelectPageSuspend in the view model scope for
 * the selected id.
 */
package com.zq.zqbao.feature.agent;

import androidx.lifecycle.ViewModelKt;

import app.wechat.WechatMerchantTransferResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ResultCollector implements FlowCollector {
    public final /* synthetic */ AgentWalletDetailViewModel viewModel;
    public final /* synthetic */ int kind;

    public ResultCollector(AgentWalletDetailViewModel walletDetailViewModel, int i) {
        this.kind = i;
        this.viewModel = walletDetailViewModel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        AgentWalletDetailViewModel walletDetailViewModel = this.viewModel;
        switch (i) {
            case 0:
                // A false value is ignored; only true triggers refresh.
                if (((Boolean) obj).booleanValue()) {
                    AgentWalletDetailViewModel.refresh(walletDetailViewModel);
                }
                return unit;
            default:
                WechatMerchantTransferResult result = (WechatMerchantTransferResult) obj;
                String displayMessage = result.getDisplayMessage();
                int i2 = result.errCode;
                // errCode 为 0 表示成功
                if (i2 == 0) {
                    // tryEmit returns at once without suspending, even when the message cannot be
                    // buffered.
                    walletDetailViewModel.successMessages.tryEmit(displayMessage);
                    Integer num = walletDetailViewModel.selectedId;
                    // With no selected id, a success only posts the message and no page is loaded.
                    if (num != null) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(walletDetailViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectPageSuspend(walletDetailViewModel, num.intValue(), null));
                    }
                } else {
                    walletDetailViewModel.errorMessages.tryEmit(displayMessage);
                }
                return unit;
        }
    }
}
