/*
 * Keeps the six arguments of a signInSuccessDialog call and, when invoked with a Composer and an
 * Integer, calls the dialog again with them and returns Unit. The Integer is only unboxed, and the
 * flags passed on come from changedFlags.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes {@link FuliComposables#signInSuccessDialog} with the captured arguments.
 */
public final class FuliContentLambda implements Function2 {
   public final String title;
   public final boolean expanded;
   public final List items;
   public final Function0 onRetry;
   public final Function0 onBack;
   public final Function0 onClose;
   public final int changedFlags;

   public FuliContentLambda(String title, boolean expanded, List items, Function0 onRetry, Function0 onBack, Function0 onClose, int changedFlags) {
      this.title = title;
      this.expanded = expanded;
      this.items = items;
      this.onRetry = onRetry;
      this.onBack = onBack;
      this.onClose = onClose;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Integer)changedArg).intValue();
      // Bit 0 is set before updateChangedFlags, so saved flags of 0 reach it as 1; because the
      // fields never change, every invoke passes the same arguments.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
      FuliComposables.signInSuccessDialog(this.title, this.expanded, this.items, this.onRetry, this.onBack, this.onClose, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
