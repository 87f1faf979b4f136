/*
 * Holds every argument of a toggle composable so the call can be rerun as a function of a Composer
 * and a changed mask. It always forwards to ComposeButtons.showToggle with the stored values.
 */
package app.di;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ComposeToggleLambda implements Function2 {
	public final String label;
	public final int changedFlags;
	public final int colorRes;
	public final Function1 onChange;
	public final boolean enabled;
	public final int iconRes;
	public final Function0 onClick;
	public final Function0 onAction;

	public ComposeToggleLambda(String label, boolean enabled, int iconRes, int colorRes, Function1 onChange, Function0 onClick, Function0 onAction, int changedFlags) {
		this.label = label;
		this.enabled = enabled;
		this.iconRes = iconRes;
		this.colorRes = colorRes;
		this.onChange = onChange;
		this.onClick = onClick;
		this.onAction = onAction;
		this.changedFlags = changedFlags;
	}

	/**
	 * The passed mask is unboxed but not used. What goes through updateChangedFlags is the stored
	 * changedFlags with bit 0 set, e.g. 2 becomes 3.
	 */
	@Override
	public final Object invoke(Object composer, Object changed) {
		((Integer) changed).intValue();
		ComposeButtons.showToggle(this.label, this.enabled, this.iconRes, this.colorRes, this.onChange, this.onClick, this.onAction, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
		return Unit.INSTANCE;
	}
}
