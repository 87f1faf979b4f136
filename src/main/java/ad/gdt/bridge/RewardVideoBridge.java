/*
 * Creates, configures and loads a unified interstitial ad through numbered mediation operations,
 * loading with loadFullScreenAD. Operation 40017 has to run first because it creates the ad. Until
 * it does, the option operations 40018, 40019, 40020 and 40001 and the load operation 40002 all do
 * nothing. call converts the ValueSet and dispatches to applyFunction but always returns null. Ad
 * events go to the ChartBuilder listener given at creation, and ensureBridge wraps the ad in a
 * full screen InterstitialBridge.
 */
package ad.gdt.bridge;

import events.ChartBuilder;
import util.PrimaryPageState;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/** Creates, configures and loads a full screen unified interstitial ad for the mediation layer. */
public final class RewardVideoBridge extends AdnAdapterBaseFunction implements Bridge {

    /**
     * Null until 40017 receives a Context that is an Activity; a non-Activity context leaves it
     * null, and every later ad operation then does nothing.
     */
    public UnifiedInterstitialAD ad;
    /**
     * Created lazily by ensureBridge with type 0, the full screen table.
     */
    public InterstitialBridge bridge;
    /**
     * Built once per instance and passed as the listener to each ad that 40017 creates.
     */
    public final ChartBuilder listener = new ChartBuilder(this, 18);
    /**
     * Set only by a 40002 that finds an ad; an earlier 40002 leaves the previous value in place.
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
                    PrimaryPageState.reportNonMainThread(RewardVideoBridge.class.getName(), context);
                }
            }
            return null;
        } else if (i == 40018) {
            Map map = MediationValueUtil.objectValue(sparseArray.get(50010), Map.class, null);
            Objects.toString(map);
            // The default option is built first, so a missing map or a non-VideoOption value under
            // key_gdt_video_option still leads to a setVideoOption call whenever an ad exists.
            VideoOption build = new VideoOption.Builder().build();
            if (map != null) {
                Object obj = map.get("key_gdt_video_option");
                if (obj instanceof VideoOption) {
                    build = (VideoOption) obj;
                }
            }
            UnifiedInterstitialAD unifiedInterstitialAD = this.ad;
            if (unifiedInterstitialAD == null) {
                return null;
            }
            unifiedInterstitialAD.setVideoOption(build);
            return null;
        } else if (i == 40019) {
            Map map2 = MediationValueUtil.objectValue(sparseArray.get(50010), Map.class, null);
            Objects.toString(map2);
            if (map2 != null) {
                // Only a positive Integer is applied; for example, 30 is set, while 0, -5 or a
                // Long value are skipped.
                Object obj2 = map2.get("key_gdt_max_video_duration");
                if (obj2 instanceof Integer) {
                    int intValue = ((Integer) obj2).intValue();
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
                // The minimum follows the same rule as the maximum: for example, 5 is set, and 0
                // or a non-Integer value is skipped.
                Object obj3 = map3.get("key_gdt_min_video_duration");
                if (obj3 instanceof Integer) {
                    int intValue2 = ((Integer) obj3).intValue();
                    if (intValue2 > 0 && this.ad != null) {
                        this.ad.setMinVideoDuration(intValue2);
                        return null;
                    }
                    return null;
                }
                return null;
            }
            return null;
        } else if (i == 40001) {
            String stringValue2 = MediationValueUtil.objectValue(sparseArray.get(50003), String.class, null);
            String stringValue3 = MediationValueUtil.objectValue(sparseArray.get(50004), String.class, null);
            ServerSideVerificationOptions.Builder builder = new ServerSideVerificationOptions.Builder();
            if (stringValue2 != null) {
                builder.setUserId(stringValue2);
            }
            if (stringValue3 != null) {
                builder.setCustomData(stringValue3);
            }
            // Options are sent when a user id is present or the custom data is non-empty. For
            // example, a null id with empty custom data sends nothing, while a null id with custom
            // data "x" sends options holding only that data.
            if (!(stringValue2 == null && TextUtils.isEmpty(stringValue3)) && this.ad != null) {
                this.ad.setServerSideVerificationOptions(builder.build());
                return null;
            }
            return null;
        } else if (i == 40002) {
            Object objectValue = MediationValueUtil.objectValue(sparseArray.get(10004), Object.class, null);
            Objects.toString(objectValue);
            if (this.ad != null) {
                // The callback comes from key 10004 and is stored before loadFullScreenAD is
                // called.
                this.callback = AdnAdapterBridgeWrapper.covertToFunction(objectValue);
                this.ad.loadFullScreenAD();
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
            // Extra user data goes to the SDK's GlobalSetting rather than to this ad, so it is set
            // even when 40017 has not run.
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

    /**
     * Creates the InterstitialBridge only once and copies the ad reference at that moment. If ad
     * is null on the first call, the bridge keeps null, and later calls do not refresh it.
     */
    public final void ensureBridge() {
        if (this.bridge == null) {
            this.bridge = new InterstitialBridge(0);
            InterstitialBridge interstitialBridge = this.bridge;
            interstitialBridge.interstitial = this.ad;
        }
    }
}
