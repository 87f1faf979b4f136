/*
 * Function that returns the current value of a Compose float state as a boxed Float.
 */
package app.di;

import androidx.compose.runtime.MutableFloatState;

import kotlin.jvm.functions.Function0;

public final class ProgressFloatGetter implements Function0 {
  public final int kind;
  public final MutableFloatState state;

  public ProgressFloatGetter(MutableFloatState state, int kind) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    int kind = this.kind;
    MutableFloatState state = this.state;
    switch (kind) {
      case 0:
        // Reads the state each time it is invoked, so a caller inside composition sees the latest
        // value.
        return Float.valueOf(state.getFloatValue());
      case 1:
        return Float.valueOf(state.getFloatValue());
      default:
        return Float.valueOf(state.getFloatValue());
    }
  }
}
