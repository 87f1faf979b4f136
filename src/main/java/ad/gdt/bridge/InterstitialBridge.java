/*
 * Routes numbered mediation operations to a held unified interstitial ad, and the type fixed at
 * construction picks one of two nearly identical dispatch tables. call converts the incoming
 * ValueSet to a SparseArray and passes it to applyFunction. applyFunction reads its arguments by
 * integer key and returns either a query result or null. The interstitial field is the shared
 * state: it is assigned from outside (RewardVideoBridge.ensureBridge) and cleared by operation
 * 40011. Each operation that touches the ad checks it for null first, so after a destroy, queries
 * return defaults instead of calling into the ad.
 */
package ad.gdt.bridge;

import android.app.Activity;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper;
import com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import util.BiddingUtil;

/**
 * Answers mediation calls for a loaded unified interstitial ad.
 * Type 0 shows the ad full screen, any other type shows it as a popup.
 */
public final class InterstitialBridge extends AdnAdapterBaseFunction implements Bridge {
    /**
     * Null before assignment and after operation 40011; while null, the queries return -1 for
     * eCPM, an empty string for eCPM level, 0 for pattern type and false for validity.
     */
    public UnifiedInterstitialAD interstitial;
    /**
     * Value 0 selects the full screen table in applyFunction. Any other value selects the popup
     * table, which shows with show instead of showFullScreenAD and has no 40022 or 40023 listener
     * operations.
     */
    public final int type;
    /**
     * Within this class it is only assigned, by operation 40009, from the object under key 50009
     * converted with covertToFunction.
     */
    public Function callback;
    public InterstitialBridge(int i) {
        this.type = i;
    }
    /**
     * Both branches return null, so no SparseArray values are exposed whatever the type.
     */
    @Override
    public final SparseArray get() {
        switch (this.type) {
            case 0:
                return null;
            default:
                return null;
        }
    }
    /**
     * Dispatches first on type, then on operation code i; any code not matched returns null.
     * Arguments are read from sparseArray by key: 50008 as an Activity, 50009 as a callback
     * object, 50007 as an Integer with default 0, and 50010 as a Map.
     */
    @Override
    public final Object applyFunction(int i, SparseArray sparseArray, Class cls) {
        Object objectValue;
        switch (this.type) {
            // Full screen table; every branch in this block returns, so control never reaches the
            // default table.
            case 0:
            {
                if (i == 40003) {
                    UnifiedInterstitialAD unifiedInterstitialAD = this.interstitial;
                    // -1 means no ad is held; for example, after 40011 has destroyed the ad this
                    // returns -1.
                    int ecpm = unifiedInterstitialAD != null ? unifiedInterstitialAD.getECPM() : -1;
                    return Integer.valueOf(ecpm);
                } else if (i == 40004) {
                    UnifiedInterstitialAD unifiedInterstitialAD2 = this.interstitial;
                    String ecpmLevel = unifiedInterstitialAD2 != null ? unifiedInterstitialAD2.getECPMLevel() : "";
                    return ecpmLevel;
                } else if (i == 40021) {
                    UnifiedInterstitialAD unifiedInterstitialAD3 = this.interstitial;
                    // Pattern type falls back to 0 when no ad is held.
                    int patternType = unifiedInterstitialAD3 != null ? unifiedInterstitialAD3.getAdPatternType() : 0;
                    return Integer.valueOf(patternType);
                } else {
                    // Listener operations 40022 and 40023 exist only in the full screen table;
                    // each call builds a new AdLoadCallback around this bridge.
                    if (i == 40022) {
                        UnifiedInterstitialAD unifiedInterstitialAD4 = this.interstitial;
                        if (unifiedInterstitialAD4 != null) {
                            unifiedInterstitialAD4.setMediaListener(new AdLoadCallback(this));
                        }
                    } else if (i == 40023) {
                        UnifiedInterstitialAD unifiedInterstitialAD5 = this.interstitial;
                        if (unifiedInterstitialAD5 != null) {
                            unifiedInterstitialAD5.setRewardListener(new AdLoadCallback(this));
                        }
                    } else if (i == 40008) {
                        // Showing needs both a held ad and an Activity under key 50008; if either
                        // is missing, the call does nothing and returns null.
                        Activity activity = MediationValueUtil.objectValue(sparseArray.get(50008), Activity.class, null);
                        UnifiedInterstitialAD unifiedInterstitialAD6 = this.interstitial;
                        if (!(unifiedInterstitialAD6 == null || activity == null)) {
                            activity.toString();
                            unifiedInterstitialAD6.showFullScreenAD(activity);
                        }
                    } else if (i == 40009) {
                        this.callback = AdnAdapterBridgeWrapper.covertToFunction(MediationValueUtil.objectValue(sparseArray.get(50009), Object.class, null));
                    } else if (i == 40010) {
                        UnifiedInterstitialAD unifiedInterstitialAD7 = this.interstitial;
                        boolean valid = unifiedInterstitialAD7 != null && unifiedInterstitialAD7.isValid();
                        return Boolean.valueOf(valid);
                    } else if (i == 40011) {
                        // The field is nulled after destroy so later operations see no ad; a
                        // second 40011 finds null and does nothing.
                        UnifiedInterstitialAD unifiedInterstitialAD8 = this.interstitial;
                        if (unifiedInterstitialAD8 != null) {
                            unifiedInterstitialAD8.destroy();
                            this.interstitial = null;
                        }
                    } else if (i == 40012) {
                        UnifiedInterstitialAD unifiedInterstitialAD9 = this.interstitial;
                        // True when no ad is held, that is, before assignment or after 40011.
                        return Boolean.valueOf(unifiedInterstitialAD9 == null);
                    } else if (i == 40013) {
                        // The win value is read from key 50007 with 0 as the supplied default, and
                        // it is sent only when an ad is held.
                        int intValue = MediationValueUtil.objectValue(sparseArray.get(50007), Integer.class, 0).intValue();
                        UnifiedInterstitialAD unifiedInterstitialAD10 = this.interstitial;
                        if (unifiedInterstitialAD10 != null) {
                            unifiedInterstitialAD10.sendWinNotification(intValue);
                        }
                    } else if (i == 40014) {
                        Map map = MediationValueUtil.objectValue(sparseArray.get(50010), Map.class, null);
                        Objects.toString(map);
                        if (!(map == null || this.interstitial == null)) {
                            // BiddingUtil turns the lose reason from the map into a code. Only
                            // codes above 0 are reported, so a reason that maps to 0 or below
                            // sends no loss notification.
                            int a2 = BiddingUtil.loseReasonCode(map.get("bidding_lose_reason"));
                            if (a2 > 0) {
                                this.interstitial.sendLossNotification(0, a2, null);
                                return null;
                            }
                            return null;
                        }
                        return null;
                    } else if (i == 40015) {
                        UnifiedInterstitialAD unifiedInterstitialAD11 = this.interstitial;
                        if (unifiedInterstitialAD11 != null) {
                            // Extra info is passed back as the ad returns it, or as null when no
                            // ad is held.
                            objectValue = unifiedInterstitialAD11.getExtraInfo();
                        } else {
                            objectValue = null;
                        }
                        Objects.toString(objectValue);
                        return objectValue;
                    }
                    return null;
                }
            }
            // Popup table: the same operations as above except 40022 and 40023, with 40021 checked
            // last.
            default:
                if (i == 40003) {
                    UnifiedInterstitialAD unifiedInterstitialAD12 = this.interstitial;
                    int ecpm = unifiedInterstitialAD12 != null ? unifiedInterstitialAD12.getECPM() : -1;
                    return Integer.valueOf(ecpm);
                } else if (i == 40004) {
                    UnifiedInterstitialAD unifiedInterstitialAD13 = this.interstitial;
                    String ecpmLevel = unifiedInterstitialAD13 != null ? unifiedInterstitialAD13.getECPMLevel() : "";
                    return ecpmLevel;
                } else if (i == 40008) {
                    Activity activity2 = MediationValueUtil.objectValue(sparseArray.get(50008), Activity.class, null);
                    UnifiedInterstitialAD unifiedInterstitialAD14 = this.interstitial;
                    if (!(unifiedInterstitialAD14 == null || activity2 == null)) {
                        activity2.toString();
                        // Popup display uses show, where the full screen table calls
                        // showFullScreenAD.
                        unifiedInterstitialAD14.show(activity2);
                        return null;
                    }
                    return null;
                } else if (i == 40009) {
                    this.callback = AdnAdapterBridgeWrapper.covertToFunction(MediationValueUtil.objectValue(sparseArray.get(50009), Object.class, null));
                    return null;
                } else if (i == 40010) {
                    UnifiedInterstitialAD unifiedInterstitialAD15 = this.interstitial;
                    boolean valid = unifiedInterstitialAD15 != null && unifiedInterstitialAD15.isValid();
                    return Boolean.valueOf(valid);
                } else if (i == 40011) {
                    UnifiedInterstitialAD unifiedInterstitialAD16 = this.interstitial;
                    if (unifiedInterstitialAD16 != null) {
                        unifiedInterstitialAD16.destroy();
                        this.interstitial = null;
                        return null;
                    }
                    return null;
                } else if (i == 40012) {
                    UnifiedInterstitialAD unifiedInterstitialAD17 = this.interstitial;
                    return Boolean.valueOf(unifiedInterstitialAD17 == null);
                } else if (i == 40013) {
                    int intValue2 = MediationValueUtil.objectValue(sparseArray.get(50007), Integer.class, 0).intValue();
                    UnifiedInterstitialAD unifiedInterstitialAD18 = this.interstitial;
                    if (unifiedInterstitialAD18 != null) {
                        unifiedInterstitialAD18.sendWinNotification(intValue2);
                        return null;
                    }
                    return null;
                } else if (i == 40014) {
                    Map map2 = MediationValueUtil.objectValue(sparseArray.get(50010), Map.class, null);
                    Objects.toString(map2);
                    if (!(map2 == null || this.interstitial == null)) {
                        int a3 = BiddingUtil.loseReasonCode(map2.get("bidding_lose_reason"));
                        if (a3 > 0) {
                            this.interstitial.sendLossNotification(0, a3, null);
                            return null;
                        }
                        return null;
                    }
                    return null;
                } else if (i == 40015) {
                    UnifiedInterstitialAD unifiedInterstitialAD19 = this.interstitial;
                    if (unifiedInterstitialAD19 != null) {
                        objectValue = unifiedInterstitialAD19.getExtraInfo();
                    } else {
                        objectValue = null;
                    }
                    Objects.toString(objectValue);
                    return objectValue;
                } else if (i != 40021) {
                    return null;
                } else {
                    UnifiedInterstitialAD unifiedInterstitialAD20 = this.interstitial;
                    int patternType = unifiedInterstitialAD20 != null ? unifiedInterstitialAD20.getAdPatternType() : 0;
                    return Integer.valueOf(patternType);
                }
        }
    }
    @Override
    public final ValueSet values() {
        switch (this.type) {
            case 0:
                return null;
            default:
                return null;
        }
    }
    /**
     * Both branches do the same conversion and dispatch; type matters only inside applyFunction,
     * whose result is returned to the caller.
     */
    @Override
    public final Object call(int i, ValueSet valueSet, Class cls) {
        switch (this.type) {
            case 0:
                return applyFunction(i, AdnAdapterValueSetBuilder.converToSparseArray(valueSet), cls);
            default:
                return applyFunction(i, AdnAdapterValueSetBuilder.converToSparseArray(valueSet), cls);
        }
    }
}
