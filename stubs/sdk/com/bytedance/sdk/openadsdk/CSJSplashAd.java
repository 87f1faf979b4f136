// Stand-in for a loaded GroMore/CSJ splash ad (com.bytedance.sdk.openadsdk.CSJSplashAd): once its view is on screen it calls shown, then closed.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final Context context;
    private final MediationBaseManager mediationManager;
    private SplashAdListener listener;
    private View view;

    CSJSplashAd(Context context, String codeId) {
        this.context = context;
        mediationManager = new MediationBaseManager(codeId);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null && context != null) {
            view = new FrameLayout(context);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    SplashAdListener l = listener;
                    if (l != null) {
                        TTAdNative.main.post(() -> {
                            l.onSplashAdShow(CSJSplashAd.this);
                            // Close with type 1 follows show at once in this stub, while the SDK
                            // calls close only after a skip or when the countdown ends.
                            l.onSplashAdClose(CSJSplashAd.this, 1);
                        });
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }
}
