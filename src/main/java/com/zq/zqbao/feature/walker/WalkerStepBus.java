/*
 * Process-wide step event bus: a shared flow with no replay and room for 16 buffered events,
 * exposed read-only as eventFlow. emitStep pushes an event without suspending and builds a message
 * recording whether the push was accepted, along with the event's type, steps, source and date.
 */
package com.zq.zqbao.feature.walker;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public abstract class WalkerStepBus {
    public static final MutableSharedFlow eventChannel = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.SUSPEND);
    public static final SharedFlow eventFlow = FlowKt.asSharedFlow(WalkerStepBus.eventChannel);

    public static void emitStep(WalkerStepEvent event) {
        // tryEmit never suspends. With SUSPEND overflow it returns false and drops the event when
        // a slow subscriber leaves the 16 slots full. With no subscribers it returns true and
        // nothing is kept.
        boolean emitted = eventChannel.tryEmit(event);
        Intrinsics.checkNotNullParameter(new StringBuilder("[walker.steps] bus_emit emitted=").append(emitted).append(" type=").append(event.type).append(", steps=").append(event.steps).append(", source=").append(event.source).append(", date=").append(event.date).toString(), "message");
    }
}
