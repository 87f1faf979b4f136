/*
 * Holds shared static values: a Handler bound to the main thread's Looper, an eight-step rising
 * delay table that starts at zero, and a fixed list of package-name prefixes.
 */
package app.ad;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class AdConstants {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final long[] backoffDelays = {0L, 120L, 320L, 650L, 1200L, 1800L, 2600L, 3500L};

    public static final List<String> sdkPackagePrefixes = CollectionsKt.listOf(new String[]{"com.bytedance.sdk.openadsdk.", "com.bytedance.msdk.", "com.byazt.ff.Stub_", "com.qq.e.ads.", "com.qq.e.comm.", "com.kwad.", "com.kwai.", "com.anythink.", "com.sigmob.", "com.baidu.mobads.", "com.huawei.openalliance.ad."});
}
