/*
 * Two-argument suspend lambda that finishes without suspending and returns Boolean.TRUE for
 * whatever placement it receives. Callers can pass it wherever a suspend filter over
 * AdPlacementData is expected.
 */
package app.di;

import com.zq.zqbao.data.remote.model.AdPlacementData;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Suspend predicate that accepts every ad placement. */
public final class AdPlacementPredicate extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each call builds a fresh instance with arity 2, so no coroutine state is shared between
        // invocations; the placement argument is not stored.
        return new AdPlacementPredicate(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((AdPlacementPredicate) create((AdPlacementData) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Boolean.TRUE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure Result; invoke always passes Unit,
        // so that path only applies when resumed by other coroutine machinery.
        ResultKt.throwOnFailure(obj);
        return Boolean.TRUE;
    }

    public AdPlacementPredicate(int arity, Continuation completion) {
        super(arity, completion);
    }
}
