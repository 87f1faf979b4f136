/*
 * One-argument task that receives an AdCallback and starts a feed ad load for the stored session,
 * size, activity and placement id.
 */
package app.ad;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Calls {@link GroMoreAdManager#loadFeedAd} with the given callback.
 */
public final class ShowAdTask implements Function1<Object, Object> {
    public final GroMoreAdManager adManager;
    public final String sid;
    /**
     * Width and height are handed to loadFeedAd exactly as given at construction.
     */
    public final float width;
    public final float height;
    public final Activity activity;
    public final String placementId;

    public ShowAdTask(GroMoreAdManager adManager, String sid, float width, float height,
                      Activity activity, String placementId) {
        this.adManager = adManager;
        this.sid = sid;
        this.width = width;
        this.height = height;
        this.activity = activity;
        this.placementId = placementId;
    }

    @Override
    public final Object invoke(Object adCallback) {
        // The argument must be an AdCallback; any other type makes this cast throw
        // ClassCastException before any load starts.
        AdCallback adCallback2 = (AdCallback) adCallback;
        adManager.loadFeedAd(sid, width, height, adCallback2, activity, placementId);
        return Unit.INSTANCE;
    }
}
