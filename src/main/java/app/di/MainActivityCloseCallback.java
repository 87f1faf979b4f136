/*
 * Kotlin callback that, when invoked, first clears the activity's showing-ad state and then reads
 * the caller's closed flag once. When the flag is set, it builds a message from the tag, source,
 * scene id, flow type and code id, and reports NovelAdEvent.CLOSE with the code id through the
 * forwarder. On both paths it ends by passing the pending flag, the continuation and the value it
 * read to MainActivity.resumeIfPending.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

import com.solnoza.xfxsjsb.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

public final class MainActivityCloseCallback implements Function0 {
    public final MainActivity activity;
    /**
     * Supplied by the caller, which keeps its own reference; only read here.
     */
    public final AtomicBoolean closed;
    public final String tag;
    public final String source;
    public final String sceneId;
    public final int $flowType;
    public final String codeId;
    public final AdEventForwarder $reporter;
    /**
     * Passed through to resumeIfPending untouched.
     */
    public final AtomicBoolean pendingFlag;
    public final CancellableContinuation onFinished;

    public MainActivityCloseCallback(int flowType, AdEventForwarder adEventForwarder, MainActivity mainActivity, String tag, String source, String sceneId, String codeId, AtomicBoolean closed, AtomicBoolean pendingFlag, CancellableContinuation onFinished) {
        this.activity = mainActivity;
        this.closed = closed;
        this.tag = tag;
        this.source = source;
        this.sceneId = sceneId;
        this.$flowType = flowType;
        this.codeId = codeId;
        this.$reporter = adEventForwarder;
        this.pendingFlag = pendingFlag;
        this.onFinished = onFinished;
    }

    @Override
    public final Object invoke() {
        // Runs before the flag check, so the showing-ad state is cleared whether or not the close
        // is reported.
        this.activity.setShowingAd(false);
        // Read once so that logging, reporting and resumeIfPending all see one value, even if
        // another holder changes the flag meanwhile.
        boolean wasClosed = this.closed.get();
        if (wasClosed) {
            Intrinsics.checkNotNullParameter(new StringBuilder().append(this.tag).append(" \u5173\u95ed: source=").append(this.source).append(", sceneId=")
                    .append(this.sceneId).append(", flowType=").append(this.$flowType).append(", codeId=").append(this.codeId).toString(), "message");
            NovelAdEvent chapterItem = NovelAdEvent.CLOSE;
            Integer zero = 0;
            this.$reporter.invoke(chapterItem, this.codeId, zero, "", "", null);
        }
        MainActivity.resumeIfPending(this.pendingFlag, this.onFinished, wasClosed);
        return Unit.INSTANCE;
    }
}
