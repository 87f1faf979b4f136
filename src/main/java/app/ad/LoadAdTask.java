/*
 * Zero-argument task that starts a banner express load for one session at a given price, with the
 * stored callback and activity.
 */
package app.ad;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Calls {@link GroMoreAdManager#loadBannerExpress} under a freshly generated request key.
 */
public final class LoadAdTask implements Function0 {
    public final GroMoreAdManager adManager;
    public final String sid;
    public final float price;
    public final RetryingCallback adCallback;
    public final Activity activity;

    public LoadAdTask(GroMoreAdManager adManager, String sid, float price,
                      RetryingCallback adCallback, Activity activity) {
        this.adManager = adManager;
        this.sid = sid;
        this.price = price;
        this.adCallback = adCallback;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // 每次调用都生成新的 reqKey
        long reqKey = adManager.getBannerLoadVersion().incrementAndGet();
        adManager.loadBannerExpress(sid, price, adCallback, activity, 0, reqKey);
        return Unit.INSTANCE;
    }
}
