// Stand-in for a loaded GroMore/CSJ native ad (com.bytedance.sdk.openadsdk.TTNativeAd): render calls render success; registering its views calls shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public interface ExpressRenderListener {
        void onRenderSuccess(View view, float width, float height, boolean isExpress);
    }

    private final Context context;
    private final MediationBaseManager mediationManager;
    private ExpressRenderListener renderListener;
    private View view;

    TTNativeAd(Context context, String codeId) {
        this.context = context;
        mediationManager = new MediationBaseManager(codeId);
    }

    private void shown(AdInteractionListener listener) {
        if (listener != null) {
            TTAdNative.main.post(() -> listener.onAdShow(this));
        }
    }

    /**
     * Each overload ignores its views and binder and only reports shown, while the SDK wires
     * clicks to the given views.
     */
    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        shown(listener);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        shown(listener);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, AdInteractionListener listener) {
        shown(listener);
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, List<View> directDownloadViews,
                                           AdInteractionListener listener, MediationViewBinder binder) {
        shown(listener);
    }

    public void setExpressRenderListener(ExpressRenderListener listener) {
        this.renderListener = listener;
    }

    public void render() {
        ExpressRenderListener l = renderListener;
        if (l != null) {
            // Size is reported as zero by zero here, unlike the SDK's rendered size.
            TTAdNative.main.post(() -> l.onRenderSuccess(getAdView(), 0f, 0f, true));
        }
    }

    public View getAdView() {
        if (view == null && context != null) {
            view = new FrameLayout(context);
        }
        return view;
    }

    public void destroy() {
        renderListener = null;
        view = null;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    /**
     * Material getters in this stub give null, zero or an empty list, while the SDK returns the
     * loaded ad's content.
     */
    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getButtonText() {
        return null;
    }

    public String getSource() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public int getImageMode() {
        return 0;
    }

    public int getInteractionType() {
        return 0;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public TTImage getVideoCoverImage() {
        return null;
    }
}
