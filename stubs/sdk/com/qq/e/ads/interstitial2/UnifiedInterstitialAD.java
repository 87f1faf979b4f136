// Stand-in for the GDT SDK interstitial ad (com.qq.e.ads.interstitial2.UnifiedInterstitialAD): a load answers received on the main thread; showing calls opened, exposure, video start, video complete, reward, closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private ADRewardListener rewardListener;
    private ServerSideVerificationOptions verificationOptions;
    private boolean loaded;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The video option and the duration limits are ignored by this stub.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.verificationOptions = options;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setRewardListener(ADRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    /**
     * Every load succeeds here, posting onADReceive to the main looper; onNoAD is never sent.
     */
    private void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onADReceive();
            }
        });
    }

    public void show(Activity activity) {
        showAd();
    }

    public void showFullScreenAD(Activity activity) {
        showAd();
    }

    /**
     * The callbacks fire together and synchronously here, with nothing displayed; each show needs
     * a new load.
     */
    private void showAd() {
        if (!isValid()) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onADOpened();
            listener.onADExposure();
        }
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoComplete();
        }
        if (rewardListener != null) {
            Map<String, Object> info = new HashMap<>();
            info.put("transId", posId + "-" + System.currentTimeMillis());
            if (verificationOptions != null) {
                info.put("userId", verificationOptions.userId);
            }
            rewardListener.onReward(info);
        }
        if (listener != null) {
            listener.onADClosed();
        }
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    /**
     * Bidding data is fixed here, and win or loss notices are dropped.
     */
    public int getECPM() {
        return 0;
    }

    public String getECPMLevel() {
        return "";
    }

    public int getAdPatternType() {
        return 0;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }
}
