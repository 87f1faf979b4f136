/*
 * Coroutine body driven by a FuliCallbacks value. For LevelDesc it starts a LevelDescLoadCoroutine
 * in the view model's scope unless the view model's isLoadingData flag is already set. For any
 * value other than Main it writes a new NovelColors into the loading state, so LevelDesc gets both
 * steps. invoke runs a fresh copy from create synchronously, while the load itself runs in the
 * launched job.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Starts the level description load once for LevelDesc and resets the state for any level other than Main.
 */
public final class FuliViewModelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final FuliCallbacks levelType;
   public final FuliViewModel viewModel;
   public final MutableState loading;

   public FuliViewModelCoroutine(FuliCallbacks levelType, FuliViewModel viewModel, MutableState loading, Continuation completion) {
      super(2, completion);
      this.levelType = levelType;
      this.viewModel = viewModel;
      this.loading = loading;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      FuliViewModel viewModel = this.viewModel;
      MutableState loading = this.loading;
      return new FuliViewModelCoroutine(this.levelType, viewModel, loading, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      Object coroutine = this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      ((FuliViewModelCoroutine)coroutine).invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      FuliCallbacks levelDesc = FuliCallbacks.LevelDesc;
      result = this.levelType;
      if (result == levelDesc) {
         FuliViewModel model = this.viewModel;
         System.currentTimeMillis();
         // The flag is set to true just before the launch, so a later run that finds it still true
         // skips starting a second load.
         if (!model.isLoadingData) {
            model.isLoadingData = true;
            // Launched in viewModelScope with an empty context and the default start, so the job
            // belongs to the view model and this body returns without waiting for it.
            BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LevelDescLoadCoroutine(model, null));
         }
      }

      // Main is the only value that leaves the state alone; LevelDesc reaches this step too, after
      // the launch.
      if (result != FuliCallbacks.Main) {
         NovelColors colors = new NovelColors();
         List itemList = FuliComposables.itemList;
         this.loading.setValue(colors);
      }

      return Unit.INSTANCE;
   }
}
