/*
 * Restart callback for two page composables that take a text and two actions, chosen by kind. It
 * keeps the arguments and changed mask of the first call so that Compose can call the same content
 * function again with them.
 */
package app.di;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.feature.caipu.CaipuPage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

// Recomposition callback shared by two composables with the same parameters; kind selects the target.
public final class ComposeFunction2 implements Function2 {
  /**
   * 0 selects TitledPage.Content, and any other value selects CaipuPage.Content.
   */
  public final int kind;
  public final String text;
  public final Function0 firstAction;
  public final Function0 secondAction;
  /**
   * Changed mask from the first call, reused on each restart.
   */
  public final int changed;

  public ComposeFunction2(String text, Function0 firstAction, Function0 secondAction, int changed, int kind) {
    this.kind = kind;
    this.text = text;
    this.firstAction = firstAction;
    this.secondAction = secondAction;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    int kind = this.kind;
    Composer composer = (Composer) composerArg;
    // The flags passed in by the caller are read here but overwritten in both branches below.
    int flags = ((Integer) changedArg).intValue();
    switch (kind) {
      case 0:
        // The saved mask with its lowest bit set is passed through updateChangedFlags, and that
        // value is used for the re-run instead of the caller's flags.
        flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        TitledPage.Content(this.text, this.firstAction, this.secondAction, composer, flags);
        return Unit.INSTANCE;
      default:
        flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CaipuPage.Content(this.text, this.firstAction, this.secondAction, composer, flags);
        return Unit.INSTANCE;
    }
  }
}
