/*
 * Task run on a GameWebView with an action picked by variant: variant 0 clears destroyScheduled
 * and then calls destroyIfDetached, and any other variant retries the initial load with the reason
 * "retry".
 */
package com.zq.zqbao.feature.game;

public final class RetryRunnable implements Runnable {
    public final int variant;
    public final GameWebView $webView;

    public RetryRunnable(final GameWebView gameWebView, final int variant) {
        this.variant = variant;
        this.$webView = gameWebView;
    }

    @Override
    public final void run() {
        switch (variant) {
            case 0: {
                final GameWebView gameWebView = this.$webView;
                // destroyScheduled is reset before the detach check runs, whatever that check then
                // decides.
                gameWebView.destroyScheduled = false;
                gameWebView.destroyIfDetached();
                return;
            }
            default:
                this.$webView.tryInitialLoad("retry");
                return;
        }
    }
}
