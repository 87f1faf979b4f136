/*
 * Compose DisposableEffect cleanup that reports leaving a page to UmengAnalytics.onPageExit when
 * the effect is disposed.
 */
package app.navigation;

import androidx.compose.runtime.DisposableEffectResult;

import app.analytics.UmengAnalytics;

import java.util.Set;

public final class DisposeAction implements DisposableEffectResult {
    public final int kind;
    public final String pageName;

    public DisposeAction(String str, int i) {
        this.kind = i;
        this.pageName = str;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        String str = this.pageName;
        // Kind 0 calls onPageExit even when the page name is null. Every other kind skips the call
        // for a null name.
        switch (this.kind) {
            case 0:
                Set trackedPages = UmengAnalytics.trackedPages;
                UmengAnalytics.onPageExit(str);
                return;
            default:
                if (str != null) {
                    UmengAnalytics.onPageExit(str);
                }
                return;
        }
    }
}
