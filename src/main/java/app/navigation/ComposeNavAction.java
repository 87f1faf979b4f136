/*
 * Two-argument Compose callback that receives a Composer and an Integer and runs
 * AppNavGraphKt.UmengRouteTracker again for the stored NavHostController.
 */
package app.navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Compose restart lambda that re-invokes trackRoute (AppNavGraph.kt's UmengRouteTracker). Both kinds behave the same.
 */
public final class ComposeNavAction implements Function2 {
    public final int kind;
    public final NavHostController navController;
    /**
     * Changed-bit mask captured when the callback was created. invoke ORs in 1 before it calls
     * updateChangedFlags, so a stored 0 is passed on as updateChangedFlags(1).
     */
    public final int changedFlags;

    public ComposeNavAction(NavHostController navHostController, int i, int i2) {
        this.kind = i2;
        this.navController = navHostController;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // The Integer argument is unboxed but its value plays no part. A second argument that
            // is not an Integer throws ClassCastException.
            case 0:
                ((Integer) obj2).intValue();
                AppNavGraphKt.UmengRouteTracker(this.navController, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                AppNavGraphKt.UmengRouteTracker(this.navController, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
