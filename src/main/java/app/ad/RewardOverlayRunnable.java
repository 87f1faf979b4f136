/*
 * Runs one action on an AdRewardOverlayActivity, chosen by the action code given at construction.
 * Action 0 consumes the pending coin amount and shows the coin reward effect at most once. Every
 * other code, whether 1, 2 or any unknown value, finishes the activity.
 */
package app.ad;

import com.zq.zqbao.ad.AdRewardOverlayActivity;

public final class RewardOverlayRunnable implements Runnable {
    public final int action;
    public final AdRewardOverlayActivity activity;

    public RewardOverlayRunnable(AdRewardOverlayActivity adRewardOverlayActivity, int action) {
        this.action = action;
        this.activity = adRewardOverlayActivity;
    }

    @Override
    public final void run() {
        AdRewardOverlayActivity adRewardOverlayActivity = this.activity;
        switch (action) {
            case 0:
                // Once the popup has been shown, later action-0 runs return before touching
                // pendingCoinAmount and leave it as it is.
                if (adRewardOverlayActivity.legacyPopupShown) return;
                Double dConsumePendingCoinAmount = adRewardOverlayActivity.pendingCoinAmount;
                // The amount is cleared before it is checked, so a null, zero or negative value is
                // dropped without showing anything. For example, 0.0 clears the field and returns.
                adRewardOverlayActivity.pendingCoinAmount = null;
                if (dConsumePendingCoinAmount != null && dConsumePendingCoinAmount.doubleValue() > 0.0d) {
                    adRewardOverlayActivity.legacyPopupShown = true;
                    adRewardOverlayActivity.showCoinRewardEffect(false, dConsumePendingCoinAmount.doubleValue());
                    return;
                }
                return;
            case 1: {
                AdRewardOverlayActivity.Companion companion = AdRewardOverlayActivity.Companion;
                adRewardOverlayActivity.finish();
                return;
            }
            case 2: {
                AdRewardOverlayActivity.Companion companion = AdRewardOverlayActivity.Companion;
                adRewardOverlayActivity.finish();
                return;
            }
            default: {
                AdRewardOverlayActivity.Companion companion = AdRewardOverlayActivity.Companion;
                adRewardOverlayActivity.finish();
                return;
            }
        }
    }
}
