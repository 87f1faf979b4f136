/*
 * Click handler that returns a group of Compose states to their defaults: text states to "None" or
 * "", nullable holders to null, the counter to 0 and the flag to false. Three states hold
 * PendingTaskState values, and each one is handed to owner.releaseTask before being set to null,
 * so the owner receives the last value held.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final DetailSource owner;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableIntState counter;
    public final MutableState stateC;
    public final MutableState selectedState;
    public final MutableState flagState;
    public final MutableState stateD;
    public final MutableState stateE;
    public final MutableState stateF;
    public final MutableState stateG;
    public final MutableState stateH;

    public ResetStateAction(DetailSource owner, MutableState stateA, MutableState stateB, MutableIntState counter, MutableState stateC, MutableState selectedState, MutableState flagState, MutableState stateD, MutableState stateE, MutableState stateF, MutableState stateG, MutableState stateH) {
        this.owner = owner;
        this.stateA = stateA;
        this.stateB = stateB;
        this.counter = counter;
        this.stateC = stateC;
        this.selectedState = selectedState;
        this.flagState = flagState;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateF = stateF;
        this.stateG = stateG;
        this.stateH = stateH;
    }

    @Override
    public final Object invoke() {
        // stateA resets to the text "None", not to an empty string like the other text states.
        this.stateA.setValue("None");
        this.stateB.setValue(null);
        this.counter.setIntValue(0);
        this.stateC.setValue("");
        // The read has to come before the null write on the next line; swapping them would pass
        // null to releaseTask. If the state is already null, null is passed.
        this.owner.releaseTask((PendingTaskState) this.selectedState.getValue());
        this.selectedState.setValue(null);
        this.flagState.setValue(Boolean.FALSE);
        this.stateD.setValue("");
        // The same release-then-clear order as for selectedState.
        this.owner.releaseTask((PendingTaskState) this.stateE.getValue());
        this.stateE.setValue(null);
        // stateF is cleared without a releaseTask call.
        this.stateF.setValue(null);
        this.stateG.setValue("");
        // Third and last release; after this every PendingTaskState holder is null.
        this.owner.releaseTask((PendingTaskState) this.stateH.getValue());
        this.stateH.setValue(null);
        return Unit.INSTANCE;
    }
}
