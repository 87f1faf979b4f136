package support

import G2.l
import K2.M
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.activity.compose.ActivityResultRegistryKt
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.splashscreen.SplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.health.platform.client.impl.ServiceBackedHealthDataClient
import androidx.health.platform.client.impl.ipc.Client
import androidx.health.platform.client.impl.ipc.RemoteFutureOperation
import androidx.health.platform.client.service.IHealthDataService
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingSeiMessageQueue
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.preload.BasePreloadManager
import androidx.media3.exoplayer.source.preload.PreloadException
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.media3.extractor.ts.SeiReader
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.work.impl.WorkDatabase
import com.google.common.base.Function
import com.google.common.util.concurrent.SettableFuture
import com.solnoza.xfxsjsb.MainActivity
import okhttp3.Call
import okhttp3.EventListener
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * One class serves many single-method callbacks. Each override casts target to the type that
 * callback expects, so a target of the wrong type throws ClassCastException when that callback is
 * called. kind only chooses a branch in invoke and accept.
 */
class ForwardingAdapter(
    val target: Any?,
    val kind: Int
) : EventListener.Factory, AccessibilityManagerCompat.TouchExplorationStateChangeListener, SplashScreen.KeepOnScreenCondition, ActivityResultCallback<Any?>, Interpolator, InputConnectionCompat.OnCommitContentListener, RemoteFutureOperation<Any?>, Function<Any?, Any>, ReadOnlyProperty<Any?, Any?>, ListenerSet.Event<Any?>, DefaultTrackSelector.TrackInfo.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter, Consumer<CuesWithTiming>, ReorderingSeiMessageQueue.SeiConsumer, SupportSQLiteOpenHelper.Factory {
    /**
     * Every call gets the same listener instance, so that listener is shared across all calls.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val delegate = target as l
        val textView: AutoCompleteTextView? = delegate.h
        if (textView != null && !G1.b.w(textView)) {
            // 2 = not important for accessibility, 1 = important for accessibility
            val importance = if (enabled) 2 else 1
            ViewCompat.setImportantForAccessibility(delegate.d, importance)
        }
    }

    override fun shouldKeepOnScreen(): Boolean {
        // The splash stays up until readyState holds true, and a null value there throws on the
        // Boolean cast.
        return !((target as MainActivity).readyState.value as Boolean)
    }

    override fun onActivityResult(result: Any?) {
        ActivityResultRegistryKt.a(target as State<*>, result)
    }

    override fun getInterpolation(fraction: Float): Float {
        return Transition.d(target as String, fraction)
    }

    override fun onCommitContent(inputContentInfoCompat: InputContentInfoCompat, flags: Int, bundle: Bundle?): Boolean {
        return InputConnectionCompat.a(target as View, inputContentInfoCompat, flags, bundle)
    }

    override fun apply(input: Any?): Any {
        // input must be an Int, or the cast throws.
        return Client.c(target as Client, input as Int)
    }

    override fun execute(service: Any?, future: SettableFuture<Any?>) {
        ServiceBackedHealthDataClient.g(target as ServiceBackedHealthDataClient, service as IHealthDataService, future)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return SavedStateHandleSaverKt.b(target, thisRef as Context, property)
    }

    override fun invoke(listenerObject: Any?) {
        val listener = listenerObject as BasePreloadManager.Listener
        // Kind 9 expects a MediaSource target. Every other kind expects a PreloadException, so a
        // new kind falls into the else branch.
        when (kind) {
            9 -> BasePreloadManager.a(target as MediaSource, listener)
            else -> BasePreloadManager.e(target as PreloadException, listener)
        }
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        // Seek timestamps become FLAC sample numbers, so positions are counted in samples instead
        // of microseconds.
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    override fun accept(cues: CuesWithTiming) {
        when (kind) {
            // Only kind 14 goes to SubtitleExtractor. Any other kind needs target to be an M.
            14 -> SubtitleExtractor.a(target as SubtitleExtractor, cues)
            else -> (target as M).a(cues)
        }
    }

    override fun consume(presentationTimeUs: Long, parsableByteArray: ParsableByteArray) {
        SeiReader.a(target as SeiReader, presentationTimeUs, parsableByteArray)
    }

    override fun create(rendererIndex: Int, trackGroup: TrackGroup, formatSupport: IntArray): List<*> {
        return DefaultTrackSelector.a(target as DefaultTrackSelector.Parameters, rendererIndex, trackGroup, formatSupport)
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // target must be a Context, and a new open helper is built for each configuration passed
        // in.
        return WorkDatabase.Companion.a(target as Context, configuration)
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }
}
