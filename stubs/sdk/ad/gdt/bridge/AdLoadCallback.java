// Stand-in for the GroMore GDT adapter's interstitial video and reward listener (ad.gdt.bridge.AdLoadCallback): forwards to the bridge's mediation callback.
package ad.gdt.bridge;

import android.util.SparseArray;

import com.qq.e.ads.interstitial2.ADRewardListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;

import java.util.Map;

import common.DebugLog;

public final class AdLoadCallback implements UnifiedInterstitialMediaListener, ADRewardListener {
    private final InterstitialBridge bridge;

    public AdLoadCallback(InterstitialBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onVideoStart() {
        send(60018, null);
    }

    @Override
    public void onVideoComplete() {
        send(60005, null);
    }

    @Override
    public void onReward(Map<String, Object> info) {
        send(60012, info);
    }

    private void send(int event, Object value) {
        if (bridge.callback == null) {
            return;
        }
        SparseArray params = new SparseArray();
        DebugLog.putEvent(event, params, -99999987, -99999985, Void.class);
        if (value != null) {
            params.put(50010, value);
        }
        bridge.callback.apply(params);
    }
}
