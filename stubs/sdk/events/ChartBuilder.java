// Stand-in for the GroMore GDT adapter's interstitial listener (events.ChartBuilder): on a load it hands the mediation callback a ready InterstitialBridge, and forwards the show events.
package events;

import android.util.SparseArray;

import ad.gdt.bridge.InterstitialBridge;
import ad.gdt.bridge.RewardVideoBridge;
import ad.gdt.bridge.VideoAdBridge;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.function.Function;

import common.DebugLog;

public final class ChartBuilder implements UnifiedInterstitialADListener {
    private final Object owner;
    private final int kind;

    public ChartBuilder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onADReceive() {
        InterstitialBridge bridge;
        if (owner instanceof RewardVideoBridge) {
            RewardVideoBridge reward = (RewardVideoBridge) owner;
            reward.ensureBridge();
            bridge = reward.bridge;
        } else {
            VideoAdBridge popup = (VideoAdBridge) owner;
            if (popup.bridge == null) {
                popup.bridge = new InterstitialBridge(1);
                popup.bridge.interstitial = popup.ad;
            }
            bridge = popup.bridge;
        }
        send(60001, bridge);
    }

    @Override
    public void onNoAD(AdError error) {
        send(60002, error);
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
        send(60009, null);
    }

    @Override
    public void onADClicked() {
        send(60008, null);
    }

    @Override
    public void onADClosed() {
        send(60007, null);
    }

    private void send(int event, Object value) {
        Function callback = owner instanceof RewardVideoBridge ? ((RewardVideoBridge) owner).callback : ((VideoAdBridge) owner).callback;
        if (callback == null) {
            return;
        }
        SparseArray params = new SparseArray();
        DebugLog.putEvent(event, params, -99999987, -99999985, Void.class);
        if (value != null) {
            params.put(50000, value);
        }
        callback.apply(params);
    }
}
