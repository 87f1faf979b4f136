/*
 * Replays one of three composables from a single set of fields, and the constructor overload fixes
 * the variant. The two Object fields, target and payload, hold callbacks, a FuliItemState, a
 * Modifier or a ContentScale depending on the variant. invoke casts them back to what that target
 * expects, and the two ints also change roles between variants.
 */
package com.zq.zqbao.feature.feedback;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import com.zq.zqbao.feature.fuli.FuliFormComposablesKt;
import com.zq.zqbao.feature.fuli.FuliItemState;
import com.zq.zqbao.feature.fuli.FuliScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Recomposition lambda shared by three composables; the variant picks the target and how the captured fields are used.
public final class FeedbackSectionLambda implements Function2
{
	public final int variant;
	public final String text;
	public final Object payload;
	public final String secondaryText;
	/**
	 * Changed flags for variants 0 and 2, but a plain argument for variant 1.
	 */
	public final int primaryInt;
	public final Object target;
	/**
	 * Passed raw as the last argument in variants 0 and 2; in variant 1 it is the changed flags
	 * and gets bit 0 set.
	 */
	public final int secondaryInt;

	@Override
	public final Object invoke(Object arg0, Object arg1) {
		switch (variant) {
			case 0:
				Composer composer = (Composer) arg0;
				((Integer) arg1).intValue();
				// Here target is the first callback and payload the second; swapping them at
				// construction would swap which action each slot of TextActionRow runs.
				FeedbackComposablesKt.TextActionRow(this.text, (Function0) this.target,
						this.secondaryText, (Function0) this.payload,
						composer, RecomposeScopeImplKt.updateChangedFlags(this.primaryInt | 1), this.secondaryInt);
				return Unit.INSTANCE;
			case 1:
				composer = (Composer) arg0;
				((Integer) arg1).intValue();
				// Example: built with primaryInt 3 and secondaryInt 0, this passes 3 as
				// FuliItemRow's own argument and updateChangedFlags(1) as the flags.
				FuliFormComposablesKt.FuliItemRow(this.text, (FuliItemState) this.payload,
						this.secondaryText, this.primaryInt,
						(Function0) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(this.secondaryInt | 1));
				return Unit.INSTANCE;
			default:
				composer = (Composer) arg0;
				((Integer) arg1).intValue();
				// Reached by the constructor that sets variant 2; no constructor stores any
				// variant other than 0, 1 or 2.
				FuliScreenKt.NetworkTaskImage(this.text, this.secondaryText,
						(Modifier) this.target, (ContentScale) this.payload,
						composer, RecomposeScopeImplKt.updateChangedFlags(this.primaryInt | 1), this.secondaryInt);
				return Unit.INSTANCE;
		}
	}

	public FeedbackSectionLambda(String text, FuliItemState payload, String secondaryText, int primaryInt, Function0 target, int secondaryInt) {
		variant = 1;
		this.text = text;
		this.payload = payload;
		this.secondaryText = secondaryText;
		this.primaryInt = primaryInt;
		this.target = target;
		this.secondaryInt = secondaryInt;
	}

	public FeedbackSectionLambda(String text, Function0 target, String secondaryText, Function0 payload, int primaryInt, int secondaryInt) {
		variant = 0;
		this.text = text;
		this.target = target;
		this.secondaryText = secondaryText;
		this.payload = payload;
		this.primaryInt = primaryInt;
		this.secondaryInt = secondaryInt;
	}

	public FeedbackSectionLambda(String text, String secondaryText, Modifier target, ContentScale payload, int primaryInt, int secondaryInt) {
		variant = 2;
		this.text = text;
		this.secondaryText = secondaryText;
		this.target = target;
		this.payload = payload;
		this.primaryInt = primaryInt;
		this.secondaryInt = secondaryInt;
	}
}
