/*
 * Coroutine body that walks a list of source strings and builds, for each one, a diagnostic
 * message joining the string with the provider's describeSource text. The list and the provider
 * are captured at construction. create copies both into a new instance, and invoke runs it at once
 * with Unit as the resume value.
 */
package com.zq.zqbao.feature.walker;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProviderDiagnosticsLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List sources; public final WalkerDataSource provider;
    public ProviderDiagnosticsLogger(List sources, WalkerDataSource provider, Continuation c){super(2,c); this.sources=sources; this.provider=provider;}
    public final Continuation create(Object value, Continuation completion) { return new ProviderDiagnosticsLogger(sources,provider,completion); }
    public final Object invoke(Object scope, Object completion) { return ((ProviderDiagnosticsLogger)create((CoroutineScope)scope,(Continuation)completion)).invokeSuspend(Unit.INSTANCE); }
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // An empty list ends the coroutine before describeSource is called.
        if(sources.isEmpty()){return Unit.INSTANCE;}
        // Each element is cast to String, and the built message is passed to a non-null check
        // under the parameter name message.
        for(String s:(List<String>) sources){ List uris = WalkerDataSource.providerUris; Intrinsics.checkNotNullParameter("private provider diagnostic source=wechat_werun uri=" + s + " " + provider.describeSource(s), "message");}
        return Unit.INSTANCE;
    }
}
