/*
 * Flow collector for FuliWithdrawViewModel whose variant picks which stream it handles. Variant 0
 * takes auth results: results outside the "withdraw" scene are dropped; a success with a code
 * either launches WechatAuthHandler, when a pending request has an auth mode, or only clears one
 * loading flag; failures with such a pending request clear it and the flag, emit a dialog message
 * and track the failure. Any other variant takes merchant transfer results: an error goes to the
 * dialog channel, a success to the toast channel, plus a status sync when a record id is pending.
 */
package com.zq.zqbao.feature.fuli;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;


import app.wechat.WechatAuthResult;
import app.wechat.WechatManager;
import app.wechat.WechatMerchantTransferResult;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class WechatAuthCollector implements FlowCollector {
    public final FuliWithdrawViewModel viewModel;
    public final int variant;

    // Primary constructor
    public WechatAuthCollector(FuliWithdrawViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (variant) {
            case 0: {
                WechatAuthResult result = (WechatAuthResult) obj;
                FuliWithdrawViewModel viewModel = this.viewModel;
                // Results tagged for another scene do nothing and return Unit.
                boolean matches = WechatManager.matchesStateType(result, "withdraw");
                if (!matches) {
                    String state = result.state;
                    String message = "[WX-AUTH] ignore auth callback for scene=" + WechatManager.typeFromState(state) + ", state=" + state;
                } else {
                    MutableStateFlow uiState = viewModel.uiState;
                    int errCode = result.errCode;
                    // Success needs errCode 0 and a non-blank code; errCode 0 with a null or blank
                    // code falls through to the failure handling below.
                    if (errCode == 0) {
                        String code = result.code;
                        if (code != null && !StringsKt.isBlank(code)) {
                            PendingWithdrawRequest pendingRequest = viewModel.pendingRequest;
                            if (pendingRequest != null) {
                                String wechatAuthMode = pendingRequest.wechatAuthMode;
                                if (wechatAuthMode != null && !StringsKt.isBlank(wechatAuthMode)) {
                                    // Returns without touching uiState; the launched handler
                                    // receives the pending request and the code.
                                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WechatAuthHandler(viewModel, pendingRequest, code, null));
                                    return Unit.INSTANCE;
                                }
                            }
                            // Reached on success when there is no pending request or its auth mode
                            // is blank.
                            WithdrawUiState value;
                            // Compare-and-set loop: if another writer changes uiState between the
                            // read and the set, it re-reads and retries, so no concurrent update
                            // is lost. The copy keeps every field and sets only the second
                            // argument to false.
                            do {
                                value = (WithdrawUiState) uiState.getValue();
                            } while (!uiState.compareAndSet(value, value.copy(value.isLoading(), false, value.isAdLoading(), value.getLoadingText(), value.getVipLevel(), value.getCoinText(), value.getCashText(), value.getCashBalance(), value.getDhRate(), value.getCoinBalance(), value.getWithdrawAdMode(), value.getRuleText(), value.getMaxWithdrawAmount(), value.getPaymentMethods(), value.getRules(), value.getSelectedMethodType(), value.getSelectedOptionId(), value.getErrorMessage(), value.getWechatBound())));
                            return Unit.INSTANCE;
                        }
                    }
                    // Failure path, also reached when errCode is 0 but the code is missing.
                    PendingWithdrawRequest pendingRequest = viewModel.pendingRequest;
                    String wechatAuthMode = pendingRequest != null ? pendingRequest.wechatAuthMode : null;
                    // Without a pending request that has a non-blank auth mode, a failure is
                    // ignored entirely.
                    if (wechatAuthMode != null && !StringsKt.isBlank(wechatAuthMode)) {
                        String message;
                        // Example: errCode -4 selects the first message and -2 the second; any
                        // other value, such as -1, or 0 with a blank code, selects the third.
                        if (errCode == -4) {
                            message = "微信授权被拒绝";
                        } else if (errCode == -2) {
                            message = "已取消微信授权";
                        } else {
                            message = "微信授权失败";
                        }
                        // The pending request is cleared before the UI update, so a later success
                        // callback cannot launch the handler with it.
                        viewModel.pendingRequest = null;
                        WithdrawUiState value;
                        do {
                            value = (WithdrawUiState) uiState.getValue();
                        } while (!uiState.compareAndSet(value, value.copy(value.isLoading(), false, value.isAdLoading(), value.getLoadingText(), value.getVipLevel(), value.getCoinText(), value.getCashText(), value.getCashBalance(), value.getDhRate(), value.getCoinBalance(), value.getWithdrawAdMode(), value.getRuleText(), value.getMaxWithdrawAmount(), value.getPaymentMethods(), value.getRules(), value.getSelectedMethodType(), value.getSelectedOptionId(), value.getErrorMessage(), value.getWechatBound())));
                        // tryEmit does not suspend, and its result is not checked.
                        viewModel.dialogChannel.tryEmit(message);
                        // Tracked as, for example, "errCode=-4".
                        viewModel.trackAction("wechat_auth_fail", "errCode" + "=" + errCode);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                // Every variant other than 0 lands here and treats the value as a merchant
                // transfer result.
                WechatMerchantTransferResult transferResult = (WechatMerchantTransferResult) obj;
                String displayMessage = transferResult.getDisplayMessage();
                int errCode = transferResult.errCode;
                FuliWithdrawViewModel viewModel = this.viewModel;
                // A non-zero errCode shows the display message as a dialog; zero shows it as a
                // toast.
                if (errCode != 0) {
                    viewModel.dialogChannel.tryEmit(displayMessage);
                } else {
                    viewModel.toastChannel.tryEmit(displayMessage);
                    // With no pending record id, a success only shows the toast.
                    Integer recordId = viewModel.pendingRecordId;
                    if (recordId != null) {
                        int intValue = recordId.intValue();
                        // Launched in the view model scope, so the sync is cancelled with the view
                        // model.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WithdrawStatusSync(viewModel, intValue, null));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
