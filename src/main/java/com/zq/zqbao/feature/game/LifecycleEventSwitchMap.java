/*
 * Lookup table from a Lifecycle.Event ordinal to a small case number: ON_RESUME gives 1, ON_PAUSE
 * 2, ON_DESTROY 3, and every other event 0.
 */
package com.zq.zqbao.feature.game;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        // Sized from values() so that every ordinal is a valid index; slots that are not assigned
        // keep the default 0.
        int[] is = new int[Lifecycle.Event.values().length];
        // Each constant is guarded in case the runtime enum lacks it
        try {
            is[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = is;
    }
}
