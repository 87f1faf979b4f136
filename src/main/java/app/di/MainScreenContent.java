package app.di;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;

import com.solnoza.xfxsjsb.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The content of MainActivity's setContent body (ComposeLambdaHolder kind 0): the main screen of the activity.
 * The constructor takes the activity as a ComponentActivity, since one taking a MainActivity would clash with
 * the composable MainScreenContent(MainActivity) of this package.
 */
public final class MainScreenContent implements Function2 {
    public final MainActivity activity;

    public MainScreenContent(ComponentActivity activity) {
        this.activity = (MainActivity) activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            MainScreenContentKt.MainScreenContent(this.activity, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
