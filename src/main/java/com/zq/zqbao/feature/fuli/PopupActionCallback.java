/*
 * Bundles two popup click actions that share Compose state: dismissing the flip-card chest and
 * forwarding a slot selection. The constructor used fixes classId. The untyped fields hold
 * different objects for each kind, so each branch casts them back to what its constructor stored.
 * Dismissal reports the popup, resets the chest states to empty defaults, clears the selected
 * index, and hands the pending task to the handler before clearing it.
 */
package com.zq.zqbao.feature.fuli;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Shared lambda: kind 0 dismisses the flip-card popup, kind 1 handles a slot selection.
public final class PopupActionCallback implements Function0 {
    /**
     * The constructor taking FuliViewModel sets this to 0, and the one taking AdDisplayOptions
     * sets it to 1. invoke sends every value other than 0 to the slot branch.
     */
    public final int classId;
    /**
     * Holds a FuliViewModel when classId is 0 and an AdDisplayOptions otherwise. In the same way,
     * the three Object fields hold a handler, the selected-index state and the pending-task state
     * for kind 0. For kind 1 they hold a Context and the two Function1 callbacks.
     */
    public final Object $vmOrAd;
    public final Object $handlerOrActivity;
    public final MutableState $chestText$delegate;
    public final MutableState $chestFlag$delegate;
    public final MutableState $chestResult$delegate;
    public final MutableState $chestSelected$delegate;
    public final Object $indexStateOrOnEvent;
    public final Object $pendingTaskStateOrOnGlobalAd;

    /**
     * Builds the slot-selection kind. $onEvent and $onGlobalAd go into fields that kind 0 treats
     * as MutableState, so they must stay Function1 for the casts in invoke to succeed.
     */
    public PopupActionCallback(AdDisplayOptions $ad, Context $activity, Function1 $onEvent, Function1 $onGlobalAd, MutableState $chestText$delegate, MutableState $chestFlag$delegate,
            MutableState $chestResult$delegate, MutableState $chestSelected$delegate) {
        this.classId = 1;
        this.$vmOrAd = $ad;
        this.$handlerOrActivity = $activity;
        this.$indexStateOrOnEvent = $onEvent;
        this.$pendingTaskStateOrOnGlobalAd = $onGlobalAd;
        this.$chestText$delegate = $chestText$delegate;
        this.$chestFlag$delegate = $chestFlag$delegate;
        this.$chestResult$delegate = $chestResult$delegate;
        this.$chestSelected$delegate = $chestSelected$delegate;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0: {
                // The chest text is read first because it is reported and then cleared to an empty
                // string. Swapping these steps would report an empty value.
                MutableState $chestText$delegate = this.$chestText$delegate;
                String value = (String) $chestText$delegate.getValue();
                ((FuliViewModel) this.$vmOrAd).reportPopup("flip_card", "popup_dismiss", value);
                MutableState $chestFlag$delegate = this.$chestFlag$delegate;
                Boolean hidden = Boolean.FALSE;
                $chestFlag$delegate.setValue(hidden);
                $chestText$delegate.setValue("");
                // A new FlipCardCallbacks replaces the chest result, so the next popup starts from
                // a fresh object rather than the old one.
                FlipCardCallbacks callbacks = new FlipCardCallbacks();
                this.$chestResult$delegate.setValue(callbacks);
                this.$chestSelected$delegate.setValue(hidden);
                FuliScreenKt.setSelectedIndex((MutableState) this.$indexStateOrOnEvent, -1);
                MutableState pendingTaskState = (MutableState) this.$pendingTaskStateOrOnGlobalAd;
                // The handler receives the pending task exactly as read, which is null when none
                // was stored. The state is cleared only after the handover, so each dismissal
                // passes a stored task at most once.
                PendingTaskState pendingTask = (PendingTaskState) pendingTaskState.getValue();
                ((PendingTaskHandler) this.$handlerOrActivity).handle(pendingTask);
                pendingTaskState.setValue(null);
                return Unit.INSTANCE;
            }
            default: {
                // Forwards the Context, both callbacks and all four chest states to
                // onSlotSelected, together with the slot of the stored ad options.
                AdDisplayOptions ad = (AdDisplayOptions) this.$vmOrAd;
                FuliScreenKt.onSlotSelected((Context) this.$handlerOrActivity, (Function1) this.$indexStateOrOnEvent, (Function1) this.$pendingTaskStateOrOnGlobalAd, this.$chestText$delegate,
                        this.$chestFlag$delegate, this.$chestResult$delegate, this.$chestSelected$delegate, ad.slot);
                return Unit.INSTANCE;
            }
        }
    }

    public PopupActionCallback(FuliViewModel $vm, PendingTaskHandler $handler, MutableState $chestText$delegate, MutableState $chestFlag$delegate, MutableState $chestResult$delegate,
            MutableState $chestSelected$delegate, MutableState $selectedIndex$delegate, MutableState $pendingTask$delegate) {
        this.classId = 0;
        this.$vmOrAd = $vm;
        this.$handlerOrActivity = $handler;
        this.$chestText$delegate = $chestText$delegate;
        this.$chestFlag$delegate = $chestFlag$delegate;
        this.$chestResult$delegate = $chestResult$delegate;
        this.$chestSelected$delegate = $chestSelected$delegate;
        this.$indexStateOrOnEvent = $selectedIndex$delegate;
        this.$pendingTaskStateOrOnGlobalAd = $pendingTask$delegate;
    }
}
