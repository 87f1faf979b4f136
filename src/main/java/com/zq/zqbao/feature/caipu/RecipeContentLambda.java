/*
 * Compose restart block shared by two composables with different parameter lists. Mode 0 calls
 * LoadRecordsState.LoadRecordsContent again and mode 1 calls WalkerStatePage.rewardPopup again.
 * The fields are loosely typed slots whose meaning depends on mode; each constructor fills them in
 * its own layout and invoke casts them back in that same layout, so a change to one must be
 * matched in the other.
 */
package com.zq.zqbao.feature.caipu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.feature.agent.AgentActionHandler;
import com.zq.zqbao.feature.walker.WalkerDesignMetrics;
import com.zq.zqbao.feature.walker.WalkerPageAction;
import com.zq.zqbao.feature.walker.WalkerStatePage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class RecipeContentLambda implements Function2 {
    public final int mode;
    /**
     * The one long both targets take: second in mode 0, after the modifier, and first in mode 1.
     */
    public final long value;
    public final Object primary;
    public final Object secondary;
    /**
     * Mode 1 keeps the WalkerDesignMetrics here; mode 0 keeps the second Function0.
     */
    public final Object callback;
    /**
     * Typed kotlin.Function so it can hold the Function1 in mode 0 and the AgentActionHandler in
     * mode 1. Because the AgentActionHandler is assigned directly, it must be a kotlin.Function
     * subtype.
     */
    public final kotlin.Function contentFunction;
    /**
     * Mode 0 keeps the CaipuRecipeDetailViewModel here; mode 1 keeps the WalkerPageAction.
     */
    public final Object target;
    public final int changedFlags;

    // constructor for mode 1: WalkerStatePage.rewardPopup
    public RecipeContentLambda(long value, String primaryText, String secondaryText, WalkerDesignMetrics walkerDesignMetrics, AgentActionHandler agentActionHandler, WalkerPageAction walkerPageAction, int i) {
        this.mode = 1;
        this.value = value;
        // The two strings go into primary and secondary in the order rewardPopup takes them.
        this.primary = primaryText;
        this.secondary = secondaryText;
        this.callback = walkerDesignMetrics;
        this.contentFunction = agentActionHandler;
        this.target = walkerPageAction;
        this.changedFlags = i;
    }

    // constructor for mode 0: LoadRecordsState.LoadRecordsContent
    public RecipeContentLambda(Modifier.Companion modifier, long value, Function0 function0, Function1 function1, Function0 function02, CaipuRecipeDetailViewModel mainViewModel, int i) {
        this.mode = 0;
        // The modifier goes into primary, the first Function0 into secondary, the Function1 into
        // contentFunction, the second Function0 into callback and the view model into target.
        this.primary = modifier;
        this.value = value;
        this.secondary = function0;
        this.contentFunction = function1;
        this.callback = function02;
        this.target = mainViewModel;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Integer) obj2).getClass();
                // Each cast relies on the mode 0 layout above. A slot that held another type would
                // throw ClassCastException here.
                LoadRecordsState.LoadRecordsContent((Modifier.Companion) this.primary, this.value, (Function0) this.secondary, (Function1) this.contentFunction, (Function0) this.callback, (CaipuRecipeDetailViewModel) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                // Reads the slots back in the mode 1 layout: value, both strings, metrics, handler
                // and action, then the Composer and the flags with bit 0 set.
                WalkerStatePage.rewardPopup(this.value, (String) this.primary, (String) this.secondary, (WalkerDesignMetrics) this.callback, (AgentActionHandler) this.contentFunction, (WalkerPageAction) this.target, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
