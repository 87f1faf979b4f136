// ParagraphInfo (one paragraph of a MultiParagraph) is library-internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.ParagraphInfo
import app.log.DebugLog
import com.solnoza.reader.feature.novel.ChildAddedListener
import com.solnoza.reader.feature.novel.FrameLayoutPaddingListener
import kotlinx.coroutines.Job

/**
 * One callback type whose behaviour depends on kind. Kind 0 logs the end of the tab interstitial
 * timer, kind 1 adds a paragraph's path to a target path, and any other kind builds a FrameLayout.
 * Payload must be a Job, Path or Context to match the kind, or invoke throws ClassCastException.
 */
class OverlayCallback(
    private val cpIndex: Int,
    private val interval: Int,
    private val kind: Int,
    private val payload: Any
) : (Any?) -> Any? {
    /**
     * Builds the kind 0 callback, with the job as payload.
     */
    constructor(cpIndex: Int, interval: Int, job: Job) : this(
        cpIndex,
        interval,
        0,
        job
    )

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            // A null argument is logged with an empty error text.
            val e = o as Throwable?
            val cancelled = (payload as Job).isCancelled
            val s = e?.message ?: ""
            DebugLog.log(
                StringBuilder(
                    "主Tab插屏计时器结束: " +
                        "cpIndex=" +
                        cpIndex +
                        ", " +
                        "interval=" +
                        interval +
                        "s, cancelled=" +
                        cancelled +
                        ", " +
                        "error="
                ),
                s,
                "message"
            )
            Unit
        }
        // MultiParagraph.getPathForRange's per-paragraph step: the paragraph's path for the
        // range, moved to global coordinates, is added to the target path.
        1 -> {
            // For kind 1, cpIndex and interval act as the global start and end character offsets
            // and are converted into this paragraph's local range.
            with(o as ParagraphInfo) {
                (payload as Path).addPath(paragraph.getPathForRange(cpIndex.toLocalIndex(), interval.toLocalIndex()).toGlobal())
            }
            Unit
        }
        else -> {
            // Returns a transparent FrameLayout that fills its parent (-1 is MATCH_PARENT) and
            // clips children to its padding; both listeners receive cpIndex and interval.
            FrameLayout(payload as Context).apply {
                setBackgroundColor(0)
                clipChildren = true
                clipToPadding = true
                layoutParams = FrameLayout.LayoutParams(-1, -1)
                setOnHierarchyChangeListener(ChildAddedListener(this, cpIndex, interval))
                addOnLayoutChangeListener(FrameLayoutPaddingListener(cpIndex, interval))
            }
        }
    }
}
