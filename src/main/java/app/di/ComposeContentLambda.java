/*
 * Packs the arguments of one of three composable calls into a function of a Composer and a changed
 * mask, so the call can be run again later with the same two strings and callback. The kind fixed
 * at construction picks the target: 0 the button, 1 the label, and any other value the card.
 */
package app.di;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.ComposeLabels;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ComposeContentLambda implements Function2 {
	public final String stringArg1;
	public final Function0 callback;
	public final String stringArg2;
	public final int flags;
	public final int kind;

	public ComposeContentLambda(String first, String second, Function0 callback, int flags, int kind) {
		this.kind = kind;
		this.stringArg1 = first;
		this.stringArg2 = second;
		this.callback = callback;
		this.flags = flags;
	}

	/**
	 * The changed argument is only unboxed and is otherwise ignored. Each branch forwards the
	 * stored flags with bit 0 set through updateChangedFlags, e.g. stored 4 becomes 5.
	 */
	@Override
	public final Object invoke(Object composer, Object changed) {
		switch (this.kind) {
			case 0:
				((Integer) changed).intValue();
				ComposeButtons.showButton(this.stringArg1, this.stringArg2, this.callback, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
				return Unit.INSTANCE;
			case 1:
				((Integer) changed).intValue();
				ComposeButtons.showLabel(this.stringArg1, this.stringArg2, this.callback, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
				return Unit.INSTANCE;
			default:
				((Integer) changed).intValue();
				ComposeLabels.showCard(this.stringArg1, this.stringArg2, this.callback, ((Composer) composer), RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
				return Unit.INSTANCE;
		}
	}
}
