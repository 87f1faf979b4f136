/*
 * Zero-argument callback that turns a fixed integer kind into one navigation step on a
 * NavHostController. Each step either pops the back stack or opens a named route. The kind is
 * final and set by the constructor, so each instance performs the same step on every invoke.
 * invoke returns Unit, which lets the object fill a Kotlin () -> Unit slot.
 */
package app.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

import routing.IoUtils;
import kotlin.Unit;

public final class AgentNavAction implements Function0 {
    /**
     * Chooses the branch in invoke. Values 0 to 19 have their own cases. Every other value,
     * negative ones included, falls to the default route.
     */
    public final int kind;
    public final NavHostController navController;

    public AgentNavAction(NavHostController navHostController, int i) {
        this.kind = i;
        this.navController = navHostController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cases 7 to 13 repeat the steps of cases 0 to 6 in the same order: pop, my_wallet,
        // agent_invitation, agent_income_stats, agent_invite_rules, pop, agent_invite_rules. A
        // route edited in one group is not changed in the other.
        switch (this.kind) {
            case 0:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 1:
                AppNavGraphKt.navigateIfResumed(this.navController, "my_wallet");
                return Unit.INSTANCE;
            case 2:
                AppNavGraphKt.navigateIfResumed(this.navController, "agent_invitation");
                return Unit.INSTANCE;
            case 3:
                AppNavGraphKt.navigateIfResumed(this.navController, "agent_income_stats");
                return Unit.INSTANCE;
            case 4:
                AppNavGraphKt.navigateIfResumed(this.navController, "agent_invite_rules");
                return Unit.INSTANCE;
            case 5:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 6:
                AppNavGraphKt.navigateIfResumed(this.navController, "agent_invite_rules");
                return Unit.INSTANCE;
            case 7:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 8:
                AppNavGraphKt.navigateIfResumed(this.navController, "my_wallet");
                return Unit.INSTANCE;
            case 9:
                AppNavGraphKt.navigateIfResumed(this.navController, "agent_invitation");
                return Unit.INSTANCE;
            case 10:
                AppNavGraphKt.navigateIfResumed(this.navController, "agent_income_stats");
                return Unit.INSTANCE;
            case 11:
                AppNavGraphKt.navigateIfResumed(this.navController, "agent_invite_rules");
                return Unit.INSTANCE;
            case 12:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 13:
                AppNavGraphKt.navigateIfResumed(this.navController, "agent_invite_rules");
                return Unit.INSTANCE;
            case 14:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            // From case 15 on, the routes are slash-separated and go through IoUtils.navigateTo
            // instead of AppNavGraphKt. Cases 18 and 19 both lead to agent/rules.
            case 15:
                IoUtils.navigateTo(this.navController, "agent/wallet");
                return Unit.INSTANCE;
            case 16:
                IoUtils.navigateTo(this.navController, "agent/invitation");
                return Unit.INSTANCE;
            case 17:
                IoUtils.navigateTo(this.navController, "agent/income-stats");
                return Unit.INSTANCE;
            case 18:
                IoUtils.navigateTo(this.navController, "agent/rules");
                return Unit.INSTANCE;
            case 19:
                IoUtils.navigateTo(this.navController, "agent/rules");
                return Unit.INSTANCE;
            // Reached for kind 20 and for any value outside 0 to 19.
            default:
                IoUtils.navigateTo(this.navController, "agent/wallet-details");
                return Unit.INSTANCE;
        }
    }
}
