package app.ad;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class AdSdkState {
    /**
     * Volatile so a flag written on one thread is seen by threads that read it.
     */
    public static volatile boolean initialized;

    public static volatile boolean started;

    public static volatile long initTimeMillis;

    public static final MutableStateFlow<Boolean> sdkStateFlow = StateFlowKt.MutableStateFlow(false);

    public static CompletableDeferred readySignal = CompletableDeferredKt.CompletableDeferred((Job) null);

    /**
     * Both local flags must be set and the SDK must also report ready. The flags alone do not
     * prove it.
     */
    public static boolean isReady() {
        return initialized && started && TTAdSdk.isSdkReady();
    }

    /** True once the SDK init call has been made (GroMoreAdManager.initWithContext). */
    public static boolean isInitialized() {
        return initialized;
    }

    // Milliseconds since initTimeMillis; 0 if the clock went backwards, -1 if it was never set.
    public static long elapsedSinceInit() {
        long start = initTimeMillis;
        if (start > 0L) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed < 0L) {
                return 0L;
            }
            return elapsed;
        }
        return -1L;
    }

    /** The client the reward-flag check asks (checkRewardFlagCoroutine). */
    public static final RewardFlagClient client = new RewardFlagClient();
}
