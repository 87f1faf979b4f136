/*
 * Exit handler that asks for confirmation only when there are unsaved changes. With hasChanges
 * true it makes the confirm dialog visible; otherwise it calls onExit at once. All four switch
 * branches run the same logic, so the variant only picks a branch.
 */
package com.zq.zqbao.feature.feedback;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ConditionalSetAction implements Function0 {
	public final int variant;
	/**
	 * Fixed when the action is built, since the field is final; a later change needs a new
	 * instance to be seen.
	 */
	public final boolean hasChanges;
	public final Function0 onExit;
	public final MutableState confirmDialogVisible;

	public ConditionalSetAction(
			 boolean z, Function0 function0, MutableState mutableState, int i) {
		this.variant = i;
		this.hasChanges = z;
		this.onExit = function0;
		this.confirmDialogVisible = mutableState;
	}

	@Override
	public final Object invoke() {
		switch (variant) {
			case 0:

				boolean focused = hasChanges;
				MutableState mutableState = this.confirmDialogVisible;
				Function0 function0 = this.onExit;
				if (focused) {
					// Only shows the dialog; onExit is not called on this path, so leaving waits
					// on the dialog.
					mutableState.setValue(Boolean.TRUE);
				} else {
					// Leaves confirmDialogVisible untouched: hasChanges false exits directly
					// without any prompt.
					function0.invoke();
				}
				return Unit.INSTANCE;
			case 1:

				boolean freeze = hasChanges;
				MutableState mutableState1 = this.confirmDialogVisible;
				Function0 function01 = this.onExit;
				if (freeze) {
					mutableState1.setValue(Boolean.TRUE);
				} else {
					function01.invoke();
				}
				return Unit.INSTANCE;
			case 2:

				boolean mask = hasChanges;
				MutableState mutableState2 = this.confirmDialogVisible;
				Function0 function02 = this.onExit;
				if (mask) {
					mutableState2.setValue(Boolean.TRUE);
				} else {
					function02.invoke();
				}
				return Unit.INSTANCE;
			default:

				boolean editing = hasChanges;
				MutableState mutableState3 = this.confirmDialogVisible;
				Function0 function03 = this.onExit;
				if (editing) {
					mutableState3.setValue(Boolean.TRUE);
				} else {
					function03.invoke();
				}
				return Unit.INSTANCE;
		}
	}
}
