/*
 * Wraps a Function0 so it can be passed where a Unit-returning action is expected, tagging it with
 * a variant number that invoke switches on.
 */
package com.zq.zqbao.feature.feedback;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

// Function0 that forwards to the wrapped action; every variant does the same.
public final class DelegatingAction0 implements Function0
{
	/**
	 * Set by the creator; it only selects a switch branch, and since every branch runs the same
	 * code it does not change the outcome.
	 */
	public final int variant;
	/**
	 * Called once per invoke; whatever it returns is dropped.
	 */
	public final Function0 action;

	public DelegatingAction0(int variant, Function0 action) {
		this.variant = variant;
		this.action = action;
	}

	/**
	 * Runs the wrapped action and returns Unit.INSTANCE regardless of the action's own result; an
	 * exception thrown by the action propagates unchanged and no Unit is returned.
	 */
	@Override
	public final Object invoke() {
		switch (variant) {
			case 0: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 1: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 2: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 3: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 4: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 5: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 6: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 7: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 8: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 9: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 10: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 11: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 12: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 13: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 14: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 15: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 16: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 17: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 18: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 19: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 20: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 21: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 22: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 23: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 24: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 25: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 26: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 27: {
				action.invoke();
				return Unit.INSTANCE;
			}
			case 28: {
				action.invoke();
				return Unit.INSTANCE;
			}
			// Catches variants above 28 and negative ones, so no variant value can make invoke
			// skip the action.
			default: {
				action.invoke();
				return Unit.INSTANCE;
			}
		}
	}
}
