/*
 * Callback that chooses the login route from a Compose State at the moment it runs. A value of 0
 * leads to sms_login and any other integer leads to login.
 */
package app.navigation;

import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class LoginRouteAction implements Function0 {
    public final int kind;
    public final NavHostController navController;
    /**
     * Read on each invoke, not at construction, so the route follows the latest value. The value
     * must be a Number, or invoke throws ClassCastException.
     */
    public final State loginType;

    public LoginRouteAction(NavHostController navHostController, State state, int i) {
        this.kind = i;
        this.navController = navHostController;
        this.loginType = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both kinds choose the route in exactly the same way.
        switch (this.kind) {
            case 0:
                AppNavGraphKt.navigateIfResumed(this.navController, ((Number) this.loginType.getValue()).intValue() == 0 ? "sms_login" : "login");
                return Unit.INSTANCE;
            default:
                AppNavGraphKt.navigateIfResumed(this.navController, ((Number) this.loginType.getValue()).intValue() == 0 ? "sms_login" : "login");
                return Unit.INSTANCE;
        }
    }
}
