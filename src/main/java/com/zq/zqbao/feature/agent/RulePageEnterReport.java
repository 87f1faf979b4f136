/*
 * Suspend lambda that reports the rule_page_enter event through the reporter of an
 * AgentRuleViewModel, with an empty string as the third argument. Running it creates a new
 * instance bound to the given continuation and executes the body at once; nothing suspends.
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

/**
 * 页面 enter 上报包装
 */
public final class RulePageEnterReport extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies the reporter passed to trackEvent.
     */
    public final /* synthetic */ AgentRuleViewModel tracker;

    public RulePageEnterReport(AgentRuleViewModel agentAnalytics, Continuation continuation) {
        super(2, continuation);
        this.tracker = agentAnalytics;
    }

    /**
     * The scope argument is ignored; only the view model and the continuation carry over to the
     * new instance.
     */
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new RulePageEnterReport(this.tracker, continuation);
    }

    /**
     * Runs the body with Unit as its result and returns Unit, so callers never see a suspension
     * marker.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        RulePageEnterReport rulePageEnterReport = (RulePageEnterReport) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        rulePageEnterReport.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        TrackingKt.trackEvent(this.tracker.reporter, "rule_page_enter", "");
        return Unit.INSTANCE;
    }
}
