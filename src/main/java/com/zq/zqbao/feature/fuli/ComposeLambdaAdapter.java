/*
 * Captures the arguments of a ColorButton call and replays it when invoked with a Composer and an
 * Integer, returning Unit. Unlike the ColorButtonWithDefaults holder, it keeps no second flag
 * word, so the call receives only the recomputed changed flags.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes {@link FuliFormComposablesKt#ColorButton}; every kind makes the same call.
 */
public final class ComposeLambdaAdapter implements Function2 {
   public final boolean enabled;
   public final Function0 onClick;
   public final long color;
   public final ComposableLambda content;
   public final int changedFlags;
   /**
    * Chooses a switch branch; the two branches are identical, so its value does not change the
    * call that is made.
    */
   public final int kind;

   public ComposeLambdaAdapter(boolean enabled, Function0 onClick, long color, ComposableLambda content, int changedFlags, int kind) {
      this.enabled = enabled;
      this.onClick = onClick;
      this.color = color;
      this.content = content;
      this.changedFlags = changedFlags;
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0:
            // A first argument that is not a Composer throws ClassCastException; the Integer is
            // cast and null-checked, but its value is ignored.
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            // Sets bit 0 of the captured flags, then lets updateChangedFlags derive the value
            // passed on; for example, 4 becomes 5 before that step.
            int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            long color = this.color;
            ComposableLambda content = this.content;
            FuliFormComposablesKt.ColorButton(this.enabled, this.onClick, color, content, composer, updatedFlags);
            return Unit.INSTANCE;
         default:
            composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            color = this.color;
            content = this.content;
            FuliFormComposablesKt.ColorButton(this.enabled, this.onClick, color, content, composer, updatedFlags);
            return Unit.INSTANCE;
      }
   }
}
