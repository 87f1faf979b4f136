// Stand-in for a loaded GroMore/CSJ express (banner) ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd): render calls render success, then shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final MediationBaseManager mediationManager;
    private ExpressAdInteractionListener listener;
    private View view;

    TTNativeExpressAd(Context context, String codeId) {
        this.context = context;
        mediationManager = new MediationBaseManager(codeId);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Empty here, so no dislike callback is ever called.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void render() {
        ExpressAdInteractionListener l = listener;
        TTAdNative.main.post(() -> {
            View v = getExpressAdView();
            if (l != null) {
                // Zero width and height here, and shown follows render at once.
                l.onRenderSuccess(v, 0f, 0f);
                l.onAdShow(v, 0);
            }
        });
    }

    public View getExpressAdView() {
        if (view == null && context != null) {
            view = new FrameLayout(context);
        }
        return view;
    }

    public void destroy() {
        listener = null;
        view = null;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }
}
