/*
 * Coroutine body that fails an interstitial show with error code -1103 and a fixed message through
 * the manager's companion helper. The shown flag, session and placement ids, callback and timeout
 * action are captured at construction. Each instance that create builds gets copies of them. The
 * body does not suspend: invokeSuspend rethrows a failed result, otherwise makes one call and
 * returns Unit.
 */
package app.ad;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Reports an interstitial show timeout (code -1103) through
 * {@link GroMoreAdManager#failInterstitialShow}.
 */
public final class ShowTimeoutCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Shared flag passed on to failInterstitialShow together with the other captured values.
     */
    public final AtomicBoolean shown;
    public final String sid;
    public final String placementId;
    public final GroMoreAdManager adManager;
    public final AdCallback callback;
    public final Function0 onTimeout;

    public ShowTimeoutCoroutine(AtomicBoolean shown, String sid, String placementId,
                                GroMoreAdManager adManager, AdCallback callback,
                                Function0 onTimeout,
                                Continuation continuation) {
        super(2, continuation);
        this.shown = shown;
        this.sid = sid;
        this.placementId = placementId;
        this.adManager = adManager;
        this.callback = callback;
        this.onTimeout = onTimeout;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        // The scope value is ignored; a fresh instance with the same captured values is bound to
        // the new completion.
        return new ShowTimeoutCoroutine(shown, sid, placementId,
                adManager, callback, onTimeout, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or these
        // casts throw.
        ShowTimeoutCoroutine showTimeoutCoroutine = (ShowTimeoutCoroutine) create((CoroutineScope) p1,
                (Continuation<?>) p2);
        Unit unit = Unit.INSTANCE;
        showTimeoutCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so the timeout is then not reported.
        ResultKt.throwOnFailure(result);
        // The timeout action is handed to the helper rather than called directly here.
        GroMoreAdManager.Companion.failInterstitialShow(shown, sid, placementId,
                adManager, callback, onTimeout, -1103,
                "\u63d2\u5c4f show \u8c03\u7528\u540e 8000ms \u5185\u672a\u6536\u5230\u5c55\u793a\u56de\u8c03");
        return Unit.INSTANCE;
    }
}
