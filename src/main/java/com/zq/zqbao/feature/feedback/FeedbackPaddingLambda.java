/*
 * Replays a Spacing call with its captured padding value when Compose recomposes that scope.
 */
package com.zq.zqbao.feature.feedback;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Recomposition lambda for FeedbackComposablesKt.Spacing.
public final class FeedbackPaddingLambda implements Function2
{
	public final int changedFlags;
	public final float padding;

	@Override
	public final Object invoke(Object arg0, Object arg1) {
		Composer composer = (Composer) arg0;
		((Integer) arg1).intValue();
		// Sets bit 0 of the stored flags before updateChangedFlags; the Integer argument from
		// Compose is unboxed and ignored.
		FeedbackComposablesKt.Spacing(this.padding, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
		return Unit.INSTANCE;
	}

	public FeedbackPaddingLambda(float padding, int changedFlags) {
		this.padding = padding;
		this.changedFlags = changedFlags;
	}
}
