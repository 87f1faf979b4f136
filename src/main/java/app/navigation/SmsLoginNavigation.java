/*
 * Kotlin coroutine body that, once launched in a CoroutineScope, sends the stored
 * NavHostController to the sms_login route with a BookItem built from 7. It follows the
 * SuspendLambda protocol. invoke makes a fresh instance through create for the given continuation,
 * then runs invokeSuspend once. invokeSuspend returns Unit directly and never suspends.
 */
package app.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class SmsLoginNavigation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NavHostController navController;

    public SmsLoginNavigation(NavHostController navHostController, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.navController = navHostController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per launch keeps each run's continuation separate. The controller is
        // shared between instances.
        return new SmsLoginNavigation(this.navController, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SmsLoginNavigation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure result, before any navigation is attempted.
        ResultKt.throwOnFailure(obj);
        // Calls navigate on the controller directly, not through AppNavGraphKt.
        this.navController.navigate("sms_login", new BookItem(7));
        return Unit.INSTANCE;
    }
}
