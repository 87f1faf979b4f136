/*
 * Holds the arguments of one ColorButtonWithDefaults call and replays that call when invoked with
 * a Composer and an Integer. The constructor captures the enabled flag, the click callback, the
 * color, the content lambda and two flag words. invoke reads these back unchanged and returns
 * Unit.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes {@link FuliFormComposablesKt#ColorButtonWithDefaults}; every kind makes the same call.
 */
public final class BookshelfRepository implements Function2 {
   public final boolean enabled;
   public final Function0 onClick;
   public final long color;
   public final ComposableLambda content;
   public final int changedFlags;
   public final int extraFlags;
   /**
    * Selects a switch branch in invoke; both branches make the same call, so any value gives the
    * same result.
    */
   public final int kind;

   public BookshelfRepository(boolean enabled, Function0 onClick, long color, ComposableLambda content, int changedFlags, int extraFlags, int kind) {
      this.enabled = enabled;
      this.onClick = onClick;
      this.color = color;
      this.content = content;
      this.changedFlags = changedFlags;
      this.extraFlags = extraFlags;
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0:
            // A first argument that is not a Composer throws ClassCastException; the Integer is
            // only cast and null-checked, and its value is not used.
            Composer composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            // Bit 0 is set on the captured flags before updateChangedFlags adjusts them, while
            // extraFlags is passed on as is; for example, changedFlags 6 becomes 7 before the
            // update.
            int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            ComposableLambda content = this.content;
            int extraFlags = this.extraFlags;
            FuliFormComposablesKt.ColorButtonWithDefaults(this.enabled, this.onClick, this.color, content, composer, updatedFlags, extraFlags);
            return Unit.INSTANCE;
         default:
            composer = (Composer)composerArg;
            ((Integer)changedArg).getClass();
            updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            content = this.content;
            extraFlags = this.extraFlags;
            FuliFormComposablesKt.ColorButtonWithDefaults(this.enabled, this.onClick, this.color, content, composer, updatedFlags, extraFlags);
            return Unit.INSTANCE;
      }
   }
}
