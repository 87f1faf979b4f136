package com.zq.zqbao.feature.food;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/** Passes the text state's current value to the submit callback unless it is rejected by the check. */
public final class NonBlankSubmitAction implements Function0 {

  /**
   * Both kinds behave the same.
   */
  public final int kind;

  public final Function1 onSubmit;

  public final MutableState textState;

  public NonBlankSubmitAction(Function1 onSubmit, MutableState textState, int kind) {
    this.kind = kind;
    this.onSubmit = onSubmit;
    this.textState = textState;
  }

  @Override
  public Object invoke() {
    switch (kind) {
      case 0:
        Object value = textState.getValue();
        // The cast throws if the state does not hold a String. Submission happens only when
        // StringsKt.isBlank returns false for it.
        if (!StringsKt.isBlank((String) value)) {
          // The state is read again, so the submitted value is the one current at call time.
          value = textState.getValue();
          onSubmit.invoke(value);
        }
        return Unit.INSTANCE;
      default:
        value = textState.getValue();
        if (!StringsKt.isBlank((String) value)) {
          value = textState.getValue();
          onSubmit.invoke(value);
        }
        return Unit.INSTANCE;
    }
  }
}
