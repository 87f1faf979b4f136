// Stand-in for a loaded GroMore/CSJ interstitial video (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd): showing calls shown, video complete, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final MediationBaseManager mediationManager;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        mediationManager = new MediationBaseManager(codeId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the activity and plays nothing: with no listener it does nothing, and otherwise the
     * video completes at once, unlike the SDK.
     */
    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        TTAdNative.main.post(() -> {
            l.onAdShow();
            l.onVideoComplete();
            l.onAdClose();
        });
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }
}
