/*
 * Captures a list, an index and a removal callback so Compose can replay a RemovableItem call
 * during recomposition.
 */
package com.zq.zqbao.feature.feedback;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Recomposition lambda for FeedbackComposablesKt.RemovableItem; both variants make the same call.
public final class FeedbackListItemLambda implements Function2
{
	/**
	 * Stored and switched on, but its value has no effect.
	 */
	public final int variant;
	/**
	 * Passed by reference, so at replay RemovableItem sees the list's contents as they are then,
	 * not as they were at capture.
	 */
	public final SnapshotStateList items;
	/**
	 * Passed unchanged; nothing here checks it against the list's size.
	 */
	public final int index;
	public final Function0 onRemove;
	public final int changedFlags;

	@Override
	public final Object invoke(Object arg0, Object arg1) {
		Composer composer = (Composer) arg0;
		((Integer) arg1).intValue();
		switch (variant) {
			case 0:
				FeedbackComposablesKt.RemovableItem(this.items, this.index,
						this.onRemove, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
				return Unit.INSTANCE;
			default:
				FeedbackComposablesKt.RemovableItem(this.items, this.index,
						this.onRemove, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
				return Unit.INSTANCE;
		}
	}

	public FeedbackListItemLambda(SnapshotStateList items, int index, Function0 onRemove, int changedFlags, int variant) {
		this.variant = variant;
		this.items = items;
		this.index = index;
		this.onRemove = onRemove;
		this.changedFlags = changedFlags;
	}
}
