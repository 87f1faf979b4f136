package app.navigation;

import M4.z;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function2;

import l5.w;

/**
 * Coroutine body that navigates to sms_login with BookItem(7) options. create builds a fresh
 * instance for each launch.
 */
public final class SmsLoginNavigation extends S4.i implements Function2 {
    public final NavHostController navController;

    public SmsLoginNavigation(NavHostController navHostController, Q4.f continuation) {
        super(2, continuation);
        this.navController = navHostController;
    }

    @Override
    public final Q4.f create(Object obj, Q4.f continuation) {
        return new SmsLoginNavigation(this.navController, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SmsLoginNavigation) create((w) obj, (Q4.f) obj2)).invokeSuspend(z.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        R4.a_2 coroutineSingletons = R4.a_2.COROUTINE_SUSPENDED;
        G1.b.y(obj);
        this.navController.navigate("sms_login", new BookItem(7));
        return z.a;
    }
}
