/*
 * Adapts one-argument callbacks onto a Compose index state and a flag state; the kind fixed at
 * construction decides how the argument is read.
 */
package com.zq.zqbao.feature.feedback;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kinds 0 and 1 update the selected-index state and set the visibility flag.
 * Kind 2 sets the visibility flag and resets the index when it is hidden.
 */
public final class FeedbackStateUpdater implements Function1 {

  public final int kind;

  public final MutableIntState intState;

  public final MutableState flagState;

  /**
   * Kinds 0 and 1 take the index path; any other kind passed here falls into the Boolean branch.
   */
  public FeedbackStateUpdater(MutableIntState intState, MutableState flagState, int kind) {
    this.kind = kind;
    this.intState = intState;
    this.flagState = flagState;
  }

  /**
   * Always builds kind 2, with the two state arguments in swapped order.
   */
  public FeedbackStateUpdater(MutableState flagState, MutableIntState intState) {
    this.kind = 2;
    this.flagState = flagState;
    this.intState = intState;
  }

  @Override
  public Object invoke(Object o) {
    switch (kind) {
      case 0:
      case 1:
        {
          // Unboxing throws if the argument is null or not an Integer. Example: invoke(3) sets the
          // index to 3 and the flag to true.
          final int index = (Integer) o;
          intState.setIntValue(index);
          flagState.setValue(Boolean.TRUE);
          return Unit.INSTANCE;
        }
      default:
        {
          Boolean visible = (Boolean) o;
          boolean shown = visible;
          flagState.setValue(visible);
          // Example: invoke(false) writes false and resets the index to 0; invoke(true) leaves the
          // index unchanged.
          if (!shown) {
            intState.setIntValue(0);
          }
          return Unit.INSTANCE;
        }
    }
  }
}
