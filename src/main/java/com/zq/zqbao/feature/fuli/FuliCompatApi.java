/*
 * Static one-line wrappers around framework and java.nio calls. They cover notification channel
 * setup, badge and sound, resets of bitmap decode options, receiver registration that is not
 * exported, a bounded process wait, symbolic links and widget pinning. Callers pass in every
 * object, and nothing is cached or kept here.
 */
package com.zq.zqbao.feature.fuli;

import android.app.NotificationChannel;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;

import com.meiqia.core.MeiQiaService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.util.concurrent.TimeUnit;

// Framework calls that need a newer API level, kept out of their callers.
public abstract class FuliCompatApi {

    /**
     * Badge and sound settings take effect only if applied before the channel is registered with
     * NotificationManager.
     */
    public static void disableBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    /**
     * Resets a field that decoding fills in, so a reused Options object does not keep the value
     * from an earlier decode.
     */
    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void enableBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    /**
     * Importance 2 is NotificationManager.IMPORTANCE_LOW, which shows the channel without sound.
     * The channel name is given as an escaped string.
     */
    public static NotificationChannel createStepTrackingChannel() {
        return new NotificationChannel("walker_step_tracking", "\u8d70\u8def\u8d5a\u94b1\u8ba1\u6b65", 2);
    }

    /**
     * Passing null for both the sound and the audio attributes makes the channel silent.
     */
    public static void muteChannel(NotificationChannel channel) {
        channel.setSound(null, null);
    }

    // Flag 4 is Context.RECEIVER_NOT_EXPORTED.
    public static void registerFuliReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }

    /**
     * Uses the same non-exported flag 4 as registerFuliReceiver.
     */
    public static void registerHomeReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    /**
     * Registers through the MeiQiaService context with the same flag 4, so the receiver is not
     * exported.
     */
    public static void registerMeiQiaReceiver(MeiQiaService service, BroadcastReceiver receiver, IntentFilter filter) {
        service.registerReceiver(receiver, filter, 4);
    }

    /**
     * Waits at most 3000 ms and drops the boolean that waitFor returns, so the process may still
     * be running when this returns. InterruptedException propagates to the caller.
     */
    public static void waitForProcess(Process process) throws InterruptedException {
        process.waitFor(3000L, TimeUnit.MILLISECONDS);
    }

    public static void createSymbolicLink(Path link, Path target, FileAttribute[] attributes) throws IOException {
        Files.createSymbolicLink(link, target, attributes);
    }

    /**
     * Passes no configuration extras and no success callback. The result is true when the launcher
     * accepted the pin request and false where pinning is unsupported.
     */
    public static boolean requestPinAppWidget(AppWidgetManager manager, ComponentName provider) {
        return manager.requestPinAppWidget(provider, null, null);
    }

    /**
     * Importance 3 is NotificationManager.IMPORTANCE_DEFAULT. The id and the name are fixed
     * strings.
     */
    public static NotificationChannel createDownloaderChannel() {
        return new NotificationChannel("111111", "channel_appdownloader", 3);
    }
}
