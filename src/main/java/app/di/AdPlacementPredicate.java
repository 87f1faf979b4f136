package app.di;

import com.zq.zqbao.data.remote.model.AdPlacementData;

import kotlin.jvm.functions.Function2;

/** Suspend predicate that accepts every ad placement. */
public final class AdPlacementPredicate extends S4.i implements Function2 {

    @Override
    public final Q4.f create(Object obj, Q4.f completion) {
        // The placement is not kept by create, so the result never depends on it.
        return new AdPlacementPredicate(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((AdPlacementPredicate) create((AdPlacementData) obj, (Q4.f) obj2)).invokeSuspend(M4.z.a);
        return Boolean.TRUE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        return Boolean.TRUE;
    }

    public AdPlacementPredicate(int arity, Q4.f completion) {
        super(arity, completion);
    }
}
