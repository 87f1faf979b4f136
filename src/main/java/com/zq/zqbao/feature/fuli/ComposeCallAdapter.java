/*
 * Stores three untyped arguments plus a flag word and a kind, and on invoke casts the arguments to
 * the types one composable expects and calls it with the Composer it receives. The kind picks one
 * of eighteen numbered branches covering fuli, sleep, splash, vip and walker composables, and any
 * other kind falls to StateContent. Each branch checks the Integer argument, derives new flags
 * from the saved ones, makes its call and returns Unit. The arguments must have been stored in the
 * order and types the chosen branch casts to, or invoke throws ClassCastException.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import com.zq.zqbao.data.remote.model.FuliHeader;
import com.zq.zqbao.data.remote.model.FuliTaskItem;
import com.zq.zqbao.feature.agent.AgentActionHandler;
import com.zq.zqbao.feature.sleep.SleepDesign;
import com.zq.zqbao.feature.sleep.SleepFeatureConstants;
import com.zq.zqbao.feature.sleep.SleepListScreen;
import com.zq.zqbao.feature.sleep.SleepPageDesign;
import com.zq.zqbao.feature.sleep.SleepProgressState;
import com.zq.zqbao.feature.sleep.SleepScreen;
import com.zq.zqbao.feature.sleep.SleepScreenKt;
import com.zq.zqbao.feature.sleep.SleepState;
import com.zq.zqbao.feature.splash.SplashImageComposablesKt;
import com.zq.zqbao.feature.splash.SplashViewModel;
import com.zq.zqbao.feature.vip.VipComposablesKt;
import com.zq.zqbao.feature.vip.VipLevelViewModel;
import com.zq.zqbao.feature.walker.WalkerActions;
import com.zq.zqbao.feature.walker.WalkerDesignMetrics;
import com.zq.zqbao.feature.walker.WalkerPageAction;
import com.zq.zqbao.feature.walker.WalkerScreenKt;
import com.zq.zqbao.feature.walker.WalkerStatePage;
import com.zq.zqbao.feature.walker.WalkerUiState;
import com.zq.zqbao.feature.walker.WalkerViewModel;

import app.di.ActionReference;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback that passes three captured arguments to the composable selected by kind.
 */
public final class ComposeCallAdapter implements Function2 {
   /**
    * Argument slots whose meaning depends on kind; for example, kind 4 reads them as two strings
    * and a SleepDesign, and kind 10 reads them as a Function1, a callback and a SplashViewModel.
    */
   public final Object arg0;
   public final Object arg1;
   public final Object arg2;
   /**
    * Flags saved at construction; every branch sets bit 0 of them and passes the result through
    * updateChangedFlags.
    */
   public final int changedFlags;
   /**
    * Branch selector read in invoke; the values 0 to 17 each name a composable, and every other
    * value, negative ones included, runs StateContent.
    */
   public final int kind;

   /**
    * General constructor: the caller must fill the three slots in the order the target branch
    * casts them, and nothing here checks kind against the slot types.
    */
   public ComposeCallAdapter(int changedFlags, int kind, Object arg0, Object arg1, Object arg2) {
      this.kind = kind;
      this.arg0 = arg0;
      this.arg1 = arg1;
      this.arg2 = arg2;
      this.changedFlags = changedFlags;
   }

   /**
    * Fixes kind 11 and stores content in arg0 and the callback in arg1, the reverse of the
    * parameter order, because branch 11 reads arg0 as the Function2 and arg1 as the Function0.
    */
   public ComposeCallAdapter(Function0 callback, Function2 content, VipLevelViewModel vipFeature, int changedFlags) {
      this.kind = 11;
      this.arg1 = callback;
      this.arg0 = content;
      this.arg2 = vipFeature;
      this.changedFlags = changedFlags;
   }

   /**
    * Fixes kind 12: the view model goes to arg0, the first callback to arg1 and the second to
    * arg2, matching how branch 12 hands them to WalkerScreen.
    */
   public ComposeCallAdapter(Function0 firstCallback, Function0 secondCallback, WalkerViewModel viewModel, int changedFlags) {
      this.kind = 12;
      this.arg1 = firstCallback;
      this.arg2 = secondCallback;
      this.arg0 = viewModel;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      // Cast once for all branches, so a non-Composer first argument throws before the kind is
      // even looked at.
      Composer composer = (Composer)composerArg;
      switch (this.kind) {
         case 0:
            ((Integer)changed).intValue();
            // The parameter variable is reused to hold the new flags; it is boxed here and unboxed
            // again by the int cast on the call. For example, saved flags of 0 become 1 before
            // updateChangedFlags.
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            FuliComposables.memberCard((FuliHeader)this.arg0, (Function0)this.arg1, (Function0)this.arg2, composer, (int)changed);
            return Unit.INSTANCE;
         case 1:
            ((Integer)changed).intValue();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            FuliComposables.BasicTaskCard((FuliTaskItem)this.arg0, (String)this.arg1, (Function1)this.arg2, composer, (int)changed);
            return Unit.INSTANCE;
         case 2:
            ((Integer)changed).getClass();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            FuliComposables.FlipCardTitleText((String)this.arg0, (TextStyle)this.arg1, (Modifier)this.arg2, composer, (int)changed);
            return Unit.INSTANCE;
         case 3:
            ((Integer)changed).intValue();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            ActivityUtils.FuliDialog((FuliDialogState)this.arg0, (Function0)this.arg1, (Function0)this.arg2, composer, (int)changed);
            return Unit.INSTANCE;
         case 4:
            ((Integer)changed).intValue();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            SleepScreenKt.LabelValueRow((String)this.arg0, (String)this.arg1, (SleepDesign)this.arg2, composer, (int)changed);
            return Unit.INSTANCE;
         case 5:
            ((Integer)changed).getClass();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            SleepPageDesign pageDesign = (SleepPageDesign)this.arg1;
            ComposableLambda content = (ComposableLambda)this.arg2;
            SleepScreenKt.SleepPage((SleepState)this.arg0, pageDesign, content, composer, (int)changed);
            return Unit.INSTANCE;
         case 6:
            ((Integer)changed).getClass();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            SleepDesign design = (SleepDesign)this.arg1;
            ActionReference actionRef = (ActionReference)this.arg2;
            SleepScreenKt.SleepProgressSection((SleepProgressState)this.arg0, design, actionRef, composer, (int)changed);
            return Unit.INSTANCE;
         case 7:
            ((Integer)changed).getClass();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            actionRef = (ActionReference)this.arg2;
            // Unlike the neighbouring sleep branches, this one calls into SleepFeatureConstants,
            // with the record list taken from arg0.
            SleepFeatureConstants.SleepRecordList((List)this.arg0, (SleepDesign)this.arg1, actionRef, composer, (int)changed);
            return Unit.INSTANCE;
         case 8:
            ((Integer)changed).getClass();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            String text = (String)this.arg0;
            AgentActionHandler agentHandler = (AgentActionHandler)this.arg2;
            // Kind 8 takes a string, a design and an agent handler, in that slot order.
            SleepScreen.SleepAgentSection(text, (SleepDesign)this.arg1, agentHandler, composer, (int)changed);
            return Unit.INSTANCE;
         case 9:
            ((Integer)changed).getClass();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            actionRef = (ActionReference)this.arg2;
            // Here the design sits in arg0 and the string in arg1, unlike kind 8, where the string
            // comes first.
            SleepListScreen.SleepListHeader((SleepDesign)this.arg0, (String)this.arg1, actionRef, composer, (int)changed);
            return Unit.INSTANCE;
         case 10:
            ((Integer)changed).getClass();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            Function0 callback = (Function0)this.arg1;
            SplashViewModel splashViewModel = (SplashViewModel)this.arg2;
            SplashImageComposablesKt.SplashImage((Function1)this.arg0, callback, splashViewModel, composer, (int)changed);
            return Unit.INSTANCE;
         case 11:
            ((Integer)changed).getClass();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            Function2 vipContent = (Function2)this.arg0;
            VipLevelViewModel vipFeature = (VipLevelViewModel)this.arg2;
            VipComposablesKt.VipScreen((Function0)this.arg1, vipContent, vipFeature, composer, (int)changed);
            return Unit.INSTANCE;
         case 12:
            ((Integer)changed).getClass();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            Function0 secondCallback = (Function0)this.arg2;
            WalkerViewModel walkerViewModel = (WalkerViewModel)this.arg0;
            // WalkerScreen takes one more int than the other targets, and 0 is passed for it.
            WalkerScreenKt.WalkerScreen((Function0)this.arg1, secondCallback, walkerViewModel, composer, (int)changed, 0);
            return Unit.INSTANCE;
         case 13:
            ((Integer)changed).getClass();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            WalkerDesignMetrics metrics = (WalkerDesignMetrics)this.arg1;
            WalkerPageAction pageAction = (WalkerPageAction)this.arg2;
            // Kinds 13, 14 and 17 share one slot layout: a string or list first, metrics second
            // and a page action third.
            WalkerStatePage.SectionTitle((String)this.arg0, metrics, pageAction, composer, (int)changed);
            return Unit.INSTANCE;
         case 14:
            ((Integer)changed).getClass();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            metrics = (WalkerDesignMetrics)this.arg1;
            pageAction = (WalkerPageAction)this.arg2;
            WalkerStatePage.SectionButton((String)this.arg0, metrics, pageAction, composer, (int)changed);
            return Unit.INSTANCE;
         case 15:
            ((Integer)changed).getClass();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            metrics = (WalkerDesignMetrics)this.arg1;
            AgentActionHandler agentAction = (AgentActionHandler)this.arg2;
            // Same layout as kind 13, except that arg2 holds an AgentActionHandler.
            WalkerStatePage.AgentSection((String)this.arg0, metrics, agentAction, composer, (int)changed);
            return Unit.INSTANCE;
         case 16:
            ((Integer)changed).intValue();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            WalkerUiState uiState = (WalkerUiState)this.arg0;
            // Kind 16 and the default both take a WalkerUiState first and WalkerActions third;
            // they differ only in the middle slot, which is a List here and metrics there.
            WalkerStatePage.StateList(uiState, (List)this.arg1, (WalkerActions)this.arg2, composer, (int)changed);
            return Unit.INSTANCE;
         case 17:
            ((Integer)changed).getClass();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            metrics = (WalkerDesignMetrics)this.arg1;
            pageAction = (WalkerPageAction)this.arg2;
            WalkerStatePage.ItemList((List)this.arg0, metrics, pageAction, composer, (int)changed);
            return Unit.INSTANCE;
         // Reached for kind 18 and above and for any negative kind.
         default:
            ((Integer)changed).intValue();
            changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            WalkerStatePage.StateContent((WalkerUiState)this.arg0, (WalkerDesignMetrics)this.arg1, (WalkerActions)this.arg2, composer, (int)changed);
            return Unit.INSTANCE;
      }
   }
}
