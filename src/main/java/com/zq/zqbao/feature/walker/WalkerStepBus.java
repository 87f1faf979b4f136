package com.zq.zqbao.feature.walker;

public abstract class WalkerStepBus {
    public static final o5.Q_2 eventChannel = o5.m.b(16, 5, null);
    public static final o5.L_2 eventFlow = new o5.L_2(WalkerStepBus.eventChannel);

    /**
     * The emit result only feeds the log line. The caller learns nothing when an event is not
     * emitted.
     */
    public static void emitStep(WalkerStepEvent event) {
        boolean emitted = eventChannel.c(event);
        B0.a_2.v(new StringBuilder("[walker.steps] bus_emit emitted=").append(emitted).append(" type=").append(event.type).append(", steps=").append(event.steps).append(", source=").append(event.source).append(", date="), event.date, "message");
    }
}
