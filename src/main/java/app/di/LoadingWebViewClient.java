/*
 * WebViewClient that writes true to a shared MutableState when a page starts loading and false
 * when it finishes. Both variant values behave the same, so variant does not change the result.
 */
package app.di;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.runtime.MutableState;

/** Mirrors the page loading state of a WebView into a Compose state. */
public final class LoadingWebViewClient extends WebViewClient {

    public final int variant;

    /**
     * Holds a Boolean; a page that starts and never finishes leaves it true.
     */
    public final MutableState loadingState;

    public LoadingWebViewClient(MutableState mutableState, int i) {
        this.variant = i;
        this.loadingState = mutableState;
    }

    /**
     * url and view are ignored; every finished page clears the flag, including a redirect's
     * intermediate page.
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (this.variant) {
            case 0:
                this.loadingState.setValue(Boolean.FALSE);
                return;
            default:
                this.loadingState.setValue(Boolean.FALSE);
                return;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (this.variant) {
            case 0:
                this.loadingState.setValue(Boolean.TRUE);
                return;
            default:
                this.loadingState.setValue(Boolean.TRUE);
                return;
        }
    }
}
