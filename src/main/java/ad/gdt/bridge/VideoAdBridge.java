/*
 * Creates, configures and loads a popup unified interstitial ad through numbered mediation
 * operations. 40017 creates the ad, 40018 to 40020 apply video options, 40002 stores the callback
 * and calls loadAD, and 40025 sets global extra user data. Each option and load step needs the ad
 * from 40017 and does nothing while it is null. Code 40001 is not handled here and returns null
 * without effect. call discards the applyFunction result and returns null.
 */
package ad.gdt.bridge;

import events.ChartBuilder;
import util.PrimaryPageState;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/** Creates, configures and loads a popup unified interstitial ad for the mediation layer. */
public final class VideoAdBridge extends AdnAdapterBaseFunction implements Bridge {

    /**
     * Set by 40017 only when its context is an Activity; a non-Activity context leaves it null.
     */
    public UnifiedInterstitialAD ad;
    public InterstitialBridge bridge;
    /**
     * Passed as the event listener to each ad that 40017 creates; it is built with 19, where
     * RewardVideoBridge uses 18.
     */
    public final ChartBuilder listener = new ChartBuilder(this, 19);
    /**
     * Set only by a 40002 that finds an ad; otherwise the previous value stays.
     */
    public Function callback;
    @Override
    public final SparseArray get() {
        return null;
    }
    @Override
    public final Object applyFunction(int i, SparseArray sparseArray, Class cls) {
        if (i == 40017) {
            String stringValue = MediationValueUtil.objectValue(sparseArray.get(50000), String.class, null);
            Context context = MediationValueUtil.objectValue(sparseArray.get(10000), Context.class, null);
            Objects.toString(context);
            if (context instanceof Activity) {
                this.ad = new UnifiedInterstitialAD((Activity) context, stringValue, this.listener);
                // creation outside the mediation main thread is reported
                if (!Thread.currentThread().getName().equals("gm_t_main")) {
                    PrimaryPageState.reportNonMainThread(VideoAdBridge.class.getName(), context);
                }
            }
            return null;
        } else if (i == 40018) {
            Map map = MediationValueUtil.objectValue(sparseArray.get(50010), Map.class, null);
            Objects.toString(map);
            // The default option is used when the map is missing or key_gdt_video_option holds no
            // VideoOption, so setVideoOption still runs whenever an ad exists.
            VideoOption build = new VideoOption.Builder().build();
            if (map != null) {
                Object obj = map.get("key_gdt_video_option");
                if (obj instanceof VideoOption) {
                    build = (VideoOption) obj;
                }
            }
            if (this.ad == null) {
                return null;
            }
            this.ad.setVideoOption(build);
            return null;
        } else if (i == 40019) {
            Map map2 = MediationValueUtil.objectValue(sparseArray.get(50010), Map.class, null);
            Objects.toString(map2);
            if (map2 != null) {
                Object obj2 = map2.get("key_gdt_max_video_duration");
                if (obj2 instanceof Integer) {
                    int intValue = ((Integer) obj2).intValue();
                    // Only a positive Integer reaches the ad; for example, 60 is set, while 0 or
                    // -1 is skipped.
                    if (intValue > 0 && this.ad != null) {
                        this.ad.setMaxVideoDuration(intValue);
                        return null;
                    }
                    return null;
                }
                return null;
            }
            return null;
        } else if (i == 40020) {
            Map map3 = MediationValueUtil.objectValue(sparseArray.get(50010), Map.class, null);
            Objects.toString(map3);
            if (map3 != null) {
                Object obj3 = map3.get("key_gdt_min_video_duration");
                if (obj3 instanceof Integer) {
                    int intValue2 = ((Integer) obj3).intValue();
                    // Same rule as the maximum: for example, 5 is set, and 0 is skipped.
                    if (intValue2 > 0 && this.ad != null) {
                        this.ad.setMinVideoDuration(intValue2);
                        return null;
                    }
                    return null;
                }
                return null;
            }
            return null;
        } else if (i == 40002) {
            Object objectValue = MediationValueUtil.objectValue(sparseArray.get(10004), Object.class, null);
            Objects.toString(objectValue);
            if (this.ad != null) {
                // The callback from key 10004 is stored before loadAD, the popup load, is called.
                this.callback = AdnAdapterBridgeWrapper.covertToFunction(objectValue);
                this.ad.loadAD();
                return null;
            }
            return null;
        } else if (i != 40025) {
            return null;
        } else {
            Map map4 = MediationValueUtil.objectValue(sparseArray.get(50010), Map.class, null);
            Objects.toString(map4);
            if (map4 == null) {
                return null;
            }
            // The map goes to the SDK's GlobalSetting, so it is set even when no ad has been
            // created.
            GlobalSetting.setExtraUserData(map4);
            return null;
        }
    }
    @Override
    public final ValueSet values() {
        return null;
    }
    @Override
    public final Object call(int i, ValueSet valueSet, Class cls) {
        // The applyFunction result is discarded; every call returns null.
        applyFunction(i, AdnAdapterValueSetBuilder.converToSparseArray(valueSet), cls);
        return null;
    }
}
