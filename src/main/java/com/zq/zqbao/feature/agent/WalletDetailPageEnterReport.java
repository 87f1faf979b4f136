/*
 * Suspend lambda that reports the wallet_detail_page_enter event through the reporter of an
 * AgentWalletDetailViewModel, passing an empty string as the third argument. invoke builds a new
 * instance for the given continuation and runs the body straight away. It never suspends and
 * returns Unit.
 */
package com.zq.zqbao.feature.agent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import tracking.TrackingKt;

public final class WalletDetailPageEnterReport extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Source of the reporter used by trackEvent; copied into every instance that create builds.
     */
    public final /* synthetic */ AgentWalletDetailViewModel viewModel;

    public WalletDetailPageEnterReport(AgentWalletDetailViewModel walletDetailViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = walletDetailViewModel;
    }

    /**
     * The scope argument is dropped; only the view model carries over.
     */
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new WalletDetailPageEnterReport(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        WalletDetailPageEnterReport walletDetailPageEnterReport = (WalletDetailPageEnterReport) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        walletDetailPageEnterReport.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before any event is sent.
        ResultKt.throwOnFailure(obj);
        TrackingKt.trackEvent(this.viewModel.reporter, "wallet_detail_page_enter", "");
        return Unit.INSTANCE;
    }
}
