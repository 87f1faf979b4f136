/*
 * Holds the arguments of an earlier button composable call so Compose can call it again on
 * recomposition. The constructor used fixes which composable runs, and both receive the same
 * label, selected flag, modifier and click action.
 */
package com.zq.zqbao.feature.feedback;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.feature.fuli.FuliButtonComposablesKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Recomposition lambda: variant 0 calls FeedbackComposablesKt.OptionButton, variant 1 FuliButtonComposablesKt.ToggleButton.
public final class FeedbackButtonLambda implements Function2
{
	public final int variant;
	/**
	 * Changed bits of the original call; invoke sets bit 0 and passes the result through
	 * updateChangedFlags before handing it to the composable.
	 */
	public final int changedFlags;
	public final String label;
	public final boolean selected;
	public final Modifier modifier;
	public final Function0 onClick;

	@Override
	public final Object invoke(Object arg0, Object arg1) {
		// The Integer argument is unboxed but not used; the captured changedFlags are passed
		// instead.
		Composer composer = (Composer) arg0;
		((Integer) arg1).intValue();
		switch (variant) {
			case 0:
				FeedbackComposablesKt.OptionButton(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), composer,
						this.modifier, this.label, this.onClick, this.selected);
				return Unit.INSTANCE;
			default:
				FuliButtonComposablesKt.ToggleButton(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), composer,
					this.modifier, this.label, this.onClick, this.selected);
				return Unit.INSTANCE;
		}
	}

	/**
	 * Sets variant 0, which calls OptionButton.
	 */
	public FeedbackButtonLambda(String label, boolean selected, Function0 action, Modifier modifier, int changedFlags) {
		variant = 0;
		this.label = label;
		this.selected = selected;
		this.onClick = action;
		this.modifier = modifier;
		this.changedFlags = changedFlags;
	}

	/**
	 * Sets variant 1, which calls ToggleButton; the two overloads are told apart by the order of
	 * the Modifier and Function0 parameters.
	 */
	public FeedbackButtonLambda(String label, boolean selected, Modifier modifier, Function0 action, int changedFlags) {
		variant = 1;
			this.label = label;
			this.selected = selected;
			this.modifier = modifier;
			this.onClick = action;
			this.changedFlags = changedFlags;
	}
}
