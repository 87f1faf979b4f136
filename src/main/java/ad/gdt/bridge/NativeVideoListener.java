/*
 * Turns native ad and video events into calls on a NativeAdHolder. Clicks go through the holder's
 * notifyClicked. Exposure, video start, pause, resume, completion and error each build a fresh
 * SparseArray and apply the holder's eventCallback to it. Each forwarding method checks
 * eventCallback for null first, so events that arrive before a callback is set are dropped. Init,
 * ready, loading, loaded, stop, status change and ad error events are ignored.
 */
package ad.gdt.bridge;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Objects;

import common.DebugLog;

/** Forwards native ad and video events to the holder's mediation callback. */
public final class NativeVideoListener implements NativeADMediaListener, NativeADEventListener {

    /**
     * eventCallback is read from the holder at event time, so a callback set after construction
     * still receives later events.
     */
    public final NativeAdHolder holder;

    public NativeVideoListener(NativeAdHolder h) {
        this.holder = h;
    }

    @Override
    public void onADError(AdError adError) {
    }

    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoPause() {
        NativeAdHolder holder1 = this.holder;
        if (holder1.eventCallback != null) {
            SparseArray sp = new SparseArray();
            // DebugLog.putEvent is given event code 60019, the fresh array, the two keys and
            // Void.class before the callback runs; the other events differ only in their code.
            DebugLog.putEvent(60019, sp, -99999987, -99999985, Void.class);
            holder1.eventCallback.apply(sp);
        }
    }

    @Override
    public void onVideoReady() {
    }

    @Override
    public void onVideoStart() {
        NativeAdHolder holder1 = this.holder;
        if (holder1.eventCallback != null) {
            SparseArray sp = new SparseArray();
            DebugLog.putEvent(60018, sp, -99999987, -99999985, Void.class);
            holder1.eventCallback.apply(sp);
        }
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoLoaded(int i) {
    }

    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onADClicked() {
        this.holder.notifyClicked();
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void onADExposed() {
        NativeAdHolder holder1 = this.holder;
        if (holder1.eventCallback != null) {
            SparseArray sp = new SparseArray();
            DebugLog.putEvent(60009, sp, -99999987, -99999985, Void.class);
            holder1.eventCallback.apply(sp);
        }
    }

    @Override
    public void onVideoError(AdError error) {
        Objects.toString(error);
        NativeAdHolder holder1 = this.holder;
        if (holder1.eventCallback != null) {
            // Unlike the other events, this array is filled by hand: key -99999987 gets code
            // 60010, key -99999985 gets Void.class, and key 50006 carries the error wrapped in
            // AdErrorValue.
            SparseArray params2 = new SparseArray();
            params2.put(-99999987, 60010);
            params2.put(-99999985, Void.class);
            params2.put(50006, new AdErrorValue(error));
            holder1.eventCallback.apply(params2);
        }
    }

    @Override
    public void onVideoCompleted() {
        NativeAdHolder holder1 = this.holder;
        if (holder1.eventCallback != null) {
            SparseArray sp = new SparseArray();
            DebugLog.putEvent(60005, sp, -99999987, -99999985, Void.class);
            holder1.eventCallback.apply(sp);
        }
    }

    @Override
    public void onVideoResume() {
        NativeAdHolder holder1 = this.holder;
        if (holder1.eventCallback != null) {
            SparseArray sp = new SparseArray();
            DebugLog.putEvent(60020, sp, -99999987, -99999985, Void.class);
            holder1.eventCallback.apply(sp);
        }
    }

    /**
     * Video clicks and ad clicks both go through notifyClicked, so either source is reported the
     * same way.
     */
    @Override
    public void onVideoClicked() {
        this.holder.notifyClicked();
    }
}
