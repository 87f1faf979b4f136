/*
 * Callback that maps a fixed integer kind to one navigation step on a NavHostController. The step
 * is either a pop through AppNavGraphKt.popIfResumed or a move to a named route through
 * AppNavGraphKt.navigateIfResumed. The kind is final, so each instance repeats the same step on
 * every invoke, and invoke returns Unit to fit Kotlin () -> Unit slots. Indices are positional:
 * constructors pass the number directly, so renumbering a case changes which screen that caller
 * opens.
 */
package app.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class MenuNavAction implements Function0 {
    /**
     * Values 0 to 28 have their own case. Every other value takes the default branch.
     */
    public final int kind;
    public final NavHostController navController;

    public MenuNavAction(NavHostController navHostController, int i) {
        this.kind = i;
        this.navController = navHostController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppNavGraphKt.navigateIfResumed(this.navController, "my_feedback");
                return Unit.INSTANCE;
            // Kinds 1 to 5 all pop the back stack. Kinds 25, 27 and 28 and the default do the
            // same.
            case 1:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 2:
                AppNavGraphKt.popIfResumed(this.navController);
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
            // caipu_search is also the target of kinds 10 and 26. The three cases stay in step
            // only if they are edited together.
            case 6:
                AppNavGraphKt.navigateIfResumed(this.navController, "caipu_search");
                return Unit.INSTANCE;
            case 7:
                AppNavGraphKt.navigateIfResumed(this.navController, "invite_friend");
                return Unit.INSTANCE;
            case 8:
                AppNavGraphKt.navigateIfResumed(this.navController, "wechat_group");
                return Unit.INSTANCE;
            // Opens agent_income_stats, the same route that AgentNavAction opens for its kinds 3
            // and 10.
            case 9:
                AppNavGraphKt.navigateIfResumed(this.navController, "agent_income_stats");
                return Unit.INSTANCE;
            case 10:
                AppNavGraphKt.navigateIfResumed(this.navController, "caipu_search");
                return Unit.INSTANCE;
            case 11:
                AppNavGraphKt.navigateIfResumed(this.navController, "vip_level");
                return Unit.INSTANCE;
            case 12:
                AppNavGraphKt.navigateIfResumed(this.navController, "fuli_level_desc");
                return Unit.INSTANCE;
            case 13:
                AppNavGraphKt.navigateIfResumed(this.navController, "fuli_reserve");
                return Unit.INSTANCE;
            case 14:
                AppNavGraphKt.navigateIfResumed(this.navController, "caipu_my_collection");
                return Unit.INSTANCE;
            // Opens fuli_member_withdraw, the same route that NavAction opens for its kinds 1 and
            // 27.
            case 15:
                AppNavGraphKt.navigateIfResumed(this.navController, "fuli_member_withdraw");
                return Unit.INSTANCE;
            // Kind 16 goes to feedback, while kind 0 goes to my_feedback. These are separate route
            // names.
            case 16:
                AppNavGraphKt.navigateIfResumed(this.navController, "feedback");
                return Unit.INSTANCE;
            case 17:
                AppNavGraphKt.navigateIfResumed(this.navController, "theme_settings");
                return Unit.INSTANCE;
            case 18:
                AppNavGraphKt.navigateIfResumed(this.navController, "teen_mode");
                return Unit.INSTANCE;
            case 19:
                AppNavGraphKt.navigateIfResumed(this.navController, "caipu_about_us");
                return Unit.INSTANCE;
            case 20:
                AppNavGraphKt.navigateIfResumed(this.navController, "walker");
                return Unit.INSTANCE;
            case 21:
                AppNavGraphKt.navigateIfResumed(this.navController, "sleep");
                return Unit.INSTANCE;
            case 22:
                AppNavGraphKt.navigateIfResumed(this.navController, "eat");
                return Unit.INSTANCE;
            case 23:
                AppNavGraphKt.navigateIfResumed(this.navController, "food");
                return Unit.INSTANCE;
            case 24:
                AppNavGraphKt.navigateIfResumed(this.navController, "question");
                return Unit.INSTANCE;
            case 25:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 26:
                AppNavGraphKt.navigateIfResumed(this.navController, "caipu_search");
                return Unit.INSTANCE;
            case 27:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            case 28:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
            // Reached for kind 29 and any value outside 0 to 28, including negative ones. It pops,
            // like most of the unnamed kinds.
            default:
                AppNavGraphKt.popIfResumed(this.navController);
                return Unit.INSTANCE;
        }
    }
}
