/*
 * Keeps the arguments of a TextOption call so Compose can issue it again with the same text,
 * enabled flag, click action, modifier and color.
 */
package com.zq.zqbao.feature.feedback;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Recomposition lambda for FeedbackComposablesKt.TextOption.
public final class FeedbackTextItemLambda implements Function2
{
	/**
	 * Passed unchanged as the final argument; only changedFlags gets bit 0 set and goes through
	 * updateChangedFlags.
	 */
	public final int extraFlags;
	public final int changedFlags;
	public final String text;
	public final boolean enabled;
	public final Function0 onClick;
	public final Modifier modifier;
	/**
	 * Handed to TextOption as the same long value it was built with.
	 */
	public final long color;

	@Override
	public final Object invoke(Object arg0, Object arg1) {
		Composer composer = (Composer) arg0;
		((Integer) arg1).intValue();
		FeedbackComposablesKt.TextOption(this.text, this.enabled, this.onClick, this.modifier,
			this.color,
			composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
		return Unit.INSTANCE;
	}

	public FeedbackTextItemLambda(String text, boolean enabled, Function0 onClick, Modifier modifier, long color,
							 int changedFlags, int extraFlags) {
		this.text = text;
		this.enabled = enabled;
		this.onClick = onClick;
		this.modifier = modifier;
		this.color = color;
		this.changedFlags = changedFlags;
		this.extraFlags = extraFlags;
	}
}
