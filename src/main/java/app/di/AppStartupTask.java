/*
 * Runnable that carries out one of four jobs on the TikuApplication, chosen by variant: the switch
 * to background when no launch is counted, OAID registration, chat SDK setup through
 * MQConfig.init, and starting the WebSocket service through AppUtils. Each job runs once per run()
 * call and returns; the caller picks the job and the thread. Failures in the last three jobs are
 * caught and logged or retried, so they do not propagate out of run().
 */
package app.di;

import android.os.SystemClock;

import com.meiqia.meiqiasdk.util.MQConfig;
import com.solnoza.xfxsjsb.TikuApplication;
import com.zq.zqbao.service.WebSocketService;

import app.events.OaidUtilsKt;
import app.keepalive.AppUtils;

public final class AppStartupTask implements Runnable {

    /**
     * 0 is the background switch, 1 is OAID, 2 is MQConfig, and any other value, for example 3 or
     * -1, starts the service.
     */
    public final int variant;

    /**
     * Target of every job; case 0 also reads and writes its launchCount, sessionActive and
     * startTimeMillis fields.
     */
    public final TikuApplication application;

    public AppStartupTask(TikuApplication tikuApplication, int i) {
        this.variant = i;
        this.application = tikuApplication;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                TikuApplication tikuApplication = this.application;
                // Switches to the background state only when the counter has dropped to zero.
                if (tikuApplication.launchCount == 0) {
                    tikuApplication.sessionActive = true;
                    // elapsedRealtime is monotonic and keeps counting during sleep, so later
                    // durations from this mark are not affected by wall-clock changes.
                    tikuApplication.startTimeMillis = SystemClock.elapsedRealtime();
                    tikuApplication.reportLifecycleState("app_background", false, false);
                    boolean running = WebSocketService.isRunning;
                    // The foreground flag is cleared before the service is stopped, so it already
                    // reads false while the stop runs.
                    WebSocketService.isAppInForeground = false;
                    AppUtils.stopServiceWithoutRestart(tikuApplication, "app_background");
                }
                return;
            }
            case 1: {
                TikuApplication tikuApplication2 = this.application;
                TikuApplication instance = TikuApplication.analyticsDebugAux;
                try {
                    OaidUtilsKt.registerOaid(tikuApplication2);
                } catch (Throwable th) {
                    DebugLog.logWithPrefix("OAID register 异常: ", th.getMessage(), "message");
                }
                return;
            }
            case 2: {
                TikuApplication tikuApplication3 = this.application;
                TikuApplication instance = TikuApplication.analyticsDebugAux;
                try {
                    MQConfig.init(tikuApplication3, "YOUR_MEIQIA_APP_KEY", new MeiqiaInitCallback());
                } catch (Exception e) {
                    DebugLog.logWithPrefix("美洽SDK初始化异常: ", e.getMessage(), "message");
                }
                return;
            }
            default: {
                TikuApplication instance = TikuApplication.analyticsDebugAux;
                TikuApplication tikuApplication4 = this.application;
                tikuApplication4.getClass();
                try {
                    boolean running = WebSocketService.isRunning;
                    // Exceptions from the start are caught below, but an Error still escapes.
                    AppUtils.startServiceSafely(tikuApplication4);
                } catch (Exception e2) {
                    boolean running = WebSocketService.isRunning;
                    // Starting failed: schedule another attempt instead.
                    AppUtils.scheduleExactRestart(1000L, 6, tikuApplication4);
                }
                return;
            }
        }
    }
}
