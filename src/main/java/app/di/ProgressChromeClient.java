/*
 * Copies a WebView's load progress into Compose state: a fraction for a progress bar and a loading
 * flag.
 */
package app.di;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

public final class ProgressChromeClient extends WebChromeClient {
  public final int kind;
  public final MutableFloatState progress;
  public final MutableState loading;

  public ProgressChromeClient(MutableFloatState progress, MutableState loading, int kind) {
    this.kind = kind;
    this.progress = progress;
    this.loading = loading;
  }

  @Override
  public final void onProgressChanged(WebView view, int newProgress) {
    int kind = this.kind;
    MutableFloatState progress = this.progress;
    switch (kind) {
      case 0:
        // Scales 0 to 100 into 0.0 to 1.0; for example, 45 becomes 0.45.
        progress.setFloatValue((float) newProgress / 100.0F);
        // Loading is true only below 100, so at 100 the flag becomes false and the progress is
        // 1.0.
        boolean isLoading = newProgress < 100;
        this.loading.setValue(isLoading);
        return;
      default:
        progress.setFloatValue((float) newProgress / 100.0F);
        isLoading = newProgress < 100;
        this.loading.setValue(isLoading);
        return;
    }
  }
}
