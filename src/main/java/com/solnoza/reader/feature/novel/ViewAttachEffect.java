/*
 * Coroutine body that, when the feed-ad state is present and visible, passes three values to the
 * onLoaded callback: the FrameLayout container, the tag and the state's showToken. It never
 * suspends, so one invokeSuspend runs it. With a null or hidden state it does nothing.
 */
package com.solnoza.reader.feature.novel;

import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class ViewAttachEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GoodBooksFeedAdState state;
    public final Function3 onLoaded;
    public final FrameLayout container;
    public final String tag;

    public ViewAttachEffect(GoodBooksFeedAdState goodBooksFeedAdState, Function3 function3, FrameLayout frameLayout, String str, Continuation continuation) {
        super(2, continuation);
        this.state = goodBooksFeedAdState;
        this.onLoaded = function3;
        this.container = frameLayout;
        this.tag = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a copy holding the same captured state, callback, container and tag.
        return new ViewAttachEffect(this.state, this.onLoaded, this.container, this.tag, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ViewAttachEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        GoodBooksFeedAdState goodBooksFeedAdState = this.state;
        // The null test comes first, so visible is read only on a non-null state.
        if (goodBooksFeedAdState != null && goodBooksFeedAdState.visible) {
            // The callback takes Objects, so the third argument arrives as a boxed java.lang.Long
            // rather than a primitive.
            this.onLoaded.invoke(this.container, this.tag, new Long(goodBooksFeedAdState.showToken));
        }
        return Unit.INSTANCE;
    }
}
