/*
 * Callback that maps a fixed integer kind to one navigation step. Most kinds pop the back stack
 * through AppNavGraphKt.popIfResumed, and a few open fuli or earnings routes through
 * navigateIfResumed. Kinds 12 and 24 go to main by calling the NavHostController directly, with a
 * BookItem as the second argument. The kind is final and chosen by whoever constructs the object,
 * and invoke returns Unit so instances fit Kotlin () -> Unit slots.
 */
package app.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.core.math.MathUtils;

public final class NavAction implements Function0 {
    /**
     * Values 0 to 28 have their own case. Any other value pops, the same as most numbered cases.
     */
    public final int kind;
    public final NavHostController navController;

    public NavAction(NavHostController navHostController, int i) {
        this.kind = i;
        this.navController = navHostController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            // Kinds 1 and 27 both open fuli_member_withdraw. MenuNavAction kind 15 opens the same
            // route.
            case 1:
                AppNavGraphKt.navigateIfResumed(this.navController, "fuli_member_withdraw");
                return Unit.INSTANCE;
            // clamp(1, 0, 1) returns 1 because 1 already lies within 0 to 1. So this case always
            // builds fuli_account_detail?tab=1.
            case 2:
                // The tab value comes from MathUtils.clamp(1, 0, 1) and is appended as the tab query
                // argument.
                AppNavGraphKt.navigateIfResumed(this.navController, "fuli_account_detail?tab=" + MathUtils.clamp(1, 0, 1));
                return Unit.INSTANCE;
            case 3:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 4:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 5:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            // Kind 6 is the only case that opens my_earnings.
            case 6:
                AppNavGraphKt.navigateIfResumed(this.navController, "my_earnings");
                return Unit.INSTANCE;
            case 7:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 8:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 9:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 10:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 11:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            // Unlike the AppNavGraphKt cases, this calls navigate on the controller itself and
            // passes a BookItem made with 5. Kind 24 does the same with 9.
            case 12:
                this.navController.navigate("main", new BookItem(5));
                return Unit.INSTANCE;
            case 13:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 14:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 15:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 16:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 17:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 18:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 19:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 20:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 21:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 22:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 23:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            // Same direct navigate to main as kind 12. The only difference is the BookItem
            // argument: 9 instead of 5.
            case 24:
                this.navController.navigate("main", new BookItem(9));
                return Unit.INSTANCE;
            case 25:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 26:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 27:
                AppNavGraphKt.navigateIfResumed(this.navController, "fuli_member_withdraw");
                return Unit.INSTANCE;
            case 28:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            default:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
        }
    }
}
