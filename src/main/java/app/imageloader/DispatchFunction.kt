/*
 * Runs one of many small deferred computations chosen by caseId, casting payload to whatever type
 * that case needs. The cases range from building a fetcher payload from a pair, sizing a memory
 * cache by device RAM class, building a serial descriptor and fetching a Hilt entry point, to
 * decoding a bitmap with EXIF orientation and sampling, and firing UI retry actions that log an
 * event and then reload. Callers create each instance with a payload and a case together, as
 * RequestBuilder does with case 0 for each fetcher pair. A payload of the wrong type for its case
 * fails with ClassCastException only when invoke runs. Case 4 carries most of the logic: it peeks
 * the stream for bounds, peeks again for EXIF, then decodes for real, checking CatchingSource
 * after each pass.
 */
package app.imageloader

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.work.impl.utils.PreferenceUtils
import app.support.AppConstants
import builders.MultiBuilder
import com.solnoza.reader.feature.novel.NovelReadingProgress
import com.zq.zqbao.data.remote.model.FuliSignConfig
import com.zq.zqbao.data.remote.model.FuliSignState
import com.zq.zqbao.data.remote.model.FuliTaskFlipCardInfo
import com.zq.zqbao.data.remote.model.mapFlipCardInfo
import com.zq.zqbao.data.remote.model.mapSignConfig
import com.zq.zqbao.data.remote.model.mapSignState
import com.zq.zqbao.feature.agent.AgentAnalytics
import com.zq.zqbao.feature.agent.AgentDialogState
import com.zq.zqbao.feature.agent.AgentEarningsState
import com.zq.zqbao.feature.agent.IncomeStateHolder
import com.zq.zqbao.feature.agent.LoadAgentRulesCoroutine
import com.zq.zqbao.feature.agent.LoadHomeCoroutine
import com.zq.zqbao.feature.agent.LoadIncomeStatsCoroutine
import com.zq.zqbao.feature.agent.WalletDetailViewModel
import com.zq.zqbao.feature.caipumine.MineViewModel
import com.zq.zqbao.service.WebSocketService
import compat.ColorSpaceCompat
import components.UnmatchedBranchException
import coroutines.CoroutineLauncher
import dagger.hilt.android.EntryPointAccessors
import decode.BitmapDecoder
import decode.CatchingSource
import decode.DecodeResult
import decode.DecodeUtils
import decode.ExifData
import decode.ExifInputStream
import descriptors.SharedUtils
import holders.ValueHolder
import loader.ImageLoaderApi
import okhttp3.OkHttpClient
import okio.buffer
import payload.Payload
import progress.PercentValue
import request.ImageKeys
import request.SizeKeys
import serialkinds.Descriptor
import serialkinds.DescriptorKind
import serializers.DescriptorBuilderLambda
import serializers.ObjectSerializer
import size.PrecisionMode
import size.TargetSize
import sizing.SizeCalculator
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import coil3.network.okhttp.asNetworkClient

public class DispatchFunction(
    @JvmField val payload: Any?,
    @JvmField val caseId: Int
) : Function0<Any?> {

    public override fun invoke(): Any? {
        return when (caseId) {
            0 -> Payload.fromPair(payload as Pair<*, *>)
            1 -> {
                val builder = MultiBuilder(5)
                val context = (payload as ValueHolder).value as Context
                // Share of memory handed to setMaxSizePercent; low-RAM devices get 0.15, which is
                // a quarter less than the 0.2 default.
                var percent = 0.2
                try {
                    val systemService = ContextCompat.getSystemService(context, ActivityManager::class.java)
                    // A null ActivityManager throws at !! and is caught below, so any lookup
                    // failure keeps 0.2.
                    if (systemService!!.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                    // Keep the default percentage.
                }
                builder.setMaxSizePercent(percent, context)
                builder.build()
            }
            2 -> {
                val kind = DescriptorKind.OBJECT
                val descriptors = emptyArray<Descriptor>()
                val serializer = payload as ObjectSerializer
                // Builds an OBJECT-kind descriptor named kotlin.Unit with no element descriptors.
                SharedUtils.buildSerialDescriptor("kotlin.Unit", kind, descriptors, DescriptorBuilderLambda(serializer, 0))
            }
            3 -> {
                val applicationContext: Context = (payload as WebSocketService).applicationContext
                // Resolves the service's Hilt entry point from the application context, so the
                // service must already be attached to one.
                EntryPointAccessors.fromApplication(applicationContext, WebSocketService.WebSocketEntryPoint::class.java)
            }
            4 -> {
                val options = BitmapFactory.Options()
                val decoder = payload as BitmapDecoder
                val source = decoder.source.source()
                // Read errors are kept on catchingSource.exception, and the code checks and
                // rethrows them after each of the three passes.
                val catchingSource = CatchingSource(source)
                val bufferedSource = catchingSource.buffer()
                // Read only the bounds first.
                options.inJustDecodeBounds = true
                // peek reads ahead without consuming, so the later passes still start at the first
                // byte.
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
                val boundsException = catchingSource.exception as Exception?
                if (boundsException != null) {
                    throw boundsException
                }
                options.inJustDecodeBounds = false
                val outMimeType = options.outMimeType
                // Mode 0 reads EXIF only for JPEG, WebP, HEIC and HEIF, and a null MIME type
                // (bounds pass found no format) skips it; any other mode always reads it.
                val readExif: Boolean = when (decoder.exifPolicy.mode) {
                    0 -> outMimeType != null && (outMimeType == "image/jpeg"
                            || outMimeType == "image/webp" || outMimeType == "image/heic"
                            || outMimeType == "image/heif")
                    else -> true
                }
                val exifData: ExifData
                if (readExif) {
                    // A second peek, again from the start of the data.
                    val stream = bufferedSource.peek().inputStream()
                    val exifStream = ExifInputStream(stream)
                    val exif = ExifInterface(exifStream)
                    val flipped = exif.isFlipped
                    val degrees = exif.rotationDegrees
                    exifData = ExifData(flipped, degrees)
                } else {
                    exifData = ExifData.NONE
                }
                val exifException = catchingSource.exception as Exception?
                if (exifException != null) {
                    throw exifException
                }
                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val requestOptions = decoder.options
                if (sdkInt >= 26) {
                    val colorSpaceKey = ImageKeys.COLOR_SPACE
                    // Preferred color spaces need API 26, and the option is only set when the
                    // request carries one.
                    if (ImageUtils.getExtra(requestOptions, colorSpaceKey) as ColorSpace? != null) {
                        ColorSpaceCompat.setPreferredColorSpace(options, ImageUtils.getExtra(requestOptions, colorSpaceKey) as ColorSpace?)
                    }
                }
                options.inPremultiplied = ImageUtils.getExtra(requestOptions, ImageKeys.PREMULTIPLIED_ALPHA) as Boolean
                var config = ImageUtils.getExtra(requestOptions, ImageKeys.BITMAP_CONFIG) as Bitmap.Config?
                val rotationDegrees = exifData.rotationDegrees
                val isFlipped = exifData.isFlipped
                // A flipped or rotated image is redrawn through a Canvas into a bitmap made with
                // the decoded config, so a missing or hardware config becomes ARGB_8888.
                if ((isFlipped || rotationDegrees > 0) && (config == null || SharedUtils.isHardware(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 replaces ARGB_8888 only for JPEG, which has no alpha channel to lose.
                if (ImageUtils.getExtra(requestOptions, ImageKeys.ALLOW_RGB_565) as Boolean && config == Bitmap.Config.ARGB_8888
                        && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // A half-float source stays RGBA_F16 unless HARDWARE was requested; outConfig is
                // only read on API 26 and up.
                options.inPreferredConfig = if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16
                        && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config
                val outWidth = options.outWidth
                val outHeight = options.outHeight
                // Bounds of zero or less mean the size is unknown, so decoding falls back to no
                // sampling and no scaling.
                if (outWidth > 0 && outHeight > 0) {
                    // For 90 and 270 degrees width and height swap so the target is fitted to the
                    // displayed orientation, e.g. a 4000x3000 image rotated 90 is sized as
                    // 3000x4000.
                    val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                    val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                    val maxSize = ImageUtils.getExtra(requestOptions, SizeKeys.MAX_SIZE) as TargetSize?
                    val size = requestOptions.size
                    val scale = requestOptions.scale
                    // Width in the high 32 bits, height in the low 32 bits.
                    val packedSize = SizeCalculator.computeTargetSize(srcWidth, srcHeight, size, scale, maxSize)
                    // Unpacks the pair, e.g. (1000 shl 32) or 750 gives 1000 by 750.
                    val dstWidth = (packedSize shr 32).toInt()
                    val dstHeight = (packedSize and 0xffffffffL).toInt()
                    // highestOneBit rounds the integer ratio down to a power of two, e.g.
                    // 4000/1000 = 4 gives 4 but 3000/1000 = 3 gives 2.
                    val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                    // Ordinal 0 takes the smaller sample, which keeps both sampled sides at or
                    // above their targets; ordinal 1 takes the larger and shrinks by the side that
                    // needs more.
                    var sampleSize = when (scale.ordinal) {
                        0 -> Math.min(widthSample, heightSample)
                        1 -> Math.max(widthSample, heightSample)
                        else -> throw UnmatchedBranchException(0)
                    }
                    // A source smaller than its target gives a ratio of 0 and highestOneBit(0) is
                    // 0, so the sample is raised to 1.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize
                    val sample = sampleSize.toDouble()
                    // Scale still needed after sampling, e.g. source 3000, target 1000, sample 2
                    // gives 1000 / 1500 = 0.667.
                    val widthScale = dstWidth / (srcWidth / sample)
                    val heightScale = dstHeight / (srcHeight / sample)
                    // Ordinal 0 takes the larger factor so both sides cover the target; ordinal 1
                    // the smaller so both fit inside it.
                    var scaleFactor = when (scale.ordinal) {
                        0 -> Math.max(widthScale, heightScale)
                        1 -> Math.min(widthScale, heightScale)
                        else -> throw UnmatchedBranchException(0)
                    }
                    // Inexact requests never upscale, so any factor above 1.0 is capped to 1.0.
                    if (requestOptions.precision == PrecisionMode.INEXACT && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }
                    val isUnscaled = scaleFactor == 1.0
                    options.inScaled = !isUnscaled
                    if (!isUnscaled) {
                        // BitmapFactory scales by inTargetDensity / inDensity, and pinning one
                        // side at Int.MAX_VALUE keeps the most precision, e.g. 0.5 gives MAX_VALUE
                        // over about 1073741824.
                        if (scaleFactor > 1.0) {
                            options.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                        }
                    }
                } else {
                    options.inSampleSize = 1
                    options.inScaled = false
                }
                // This pass consumes the stream, and use closes the buffered source whether the
                // decode succeeds or throws.
                var bitmap = bufferedSource.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
                val decodeException = catchingSource.exception as Exception?
                if (decodeException != null) {
                    throw decodeException
                }
                // A null bitmap with no recorded read error means the data could not be decoded.
                if (bitmap == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                val context = requestOptions.context
                // Matching the bitmap density to the screen makes the BitmapDrawable's intrinsic
                // size equal its pixel size.
                bitmap.density = context.resources.displayMetrics.densityDpi
                // Flip comes before rotation, both around the centre; mapRect then finds where the
                // result landed so it can be moved back to the origin, e.g. 400x300 rotated 90
                // maps to (50, -50, 350, 350) and shifts by (-50, 50) to (0, 0, 300, 400).
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val width = bitmap.width.toFloat()
                    val height = bitmap.height.toFloat()
                    val rect = RectF(0.0f, 0.0f, width, height)
                    matrix.mapRect(rect)
                    val left = rect.left
                    if (left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-left, -rect.top)
                    }
                    // The canvas takes swapped dimensions for quarter turns, and a bitmap with no
                    // config gets ARGB_8888.
                    val transformed: Bitmap = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, DecodeUtils.PAINT)
                    // The source bitmap is replaced by the transformed copy, so its memory is
                    // released here.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val resources = context.resources
                val image = ImageUtils.asImage(BitmapDrawable(resources, bitmap))
                // Marked as sampled when the decode either subsampled or rescaled.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                DecodeResult(image, isSampled)
            }
            // Turns a percentage into a fraction, e.g. 75 gives 0.75.
            5 -> (payload as PercentValue).percent / 100.0f
            6 -> (payload as LoaderReference).holder.lazyImageLoader.value as ImageLoaderApi
            // Coil's network client over the call factory the lambda returns.
            7 -> ((payload as () -> Any?)() as OkHttpClient).asNetworkClient()
            8 -> (payload as Array<*>).iterator()
            9 -> {
                val viewModel = payload as MineViewModel
                // Logs the close event before the dialog state is cleared.
                viewModel.logEvent("cancel_account_dialog_close", "")
                viewModel.cancelDialogState.updateState(null, false)
                Unit
            }
            // Kinds 10-13, 15, 16 and 18 (activity's, compose-runtime's, Room's, sqlite-framework's and
            // WorkManager's private lazy bodies, which R8 merged in; nothing builds them) are dropped.
            14 -> SavedStateRegistryController.create(payload as SavedStateRegistryOwner)
            17 -> (payload as PreferenceUtils).getLastCancelAllTimeMillis()
            19 -> {
                val index = (payload as NovelReadingProgress).initialIndex
                // A negative starting index is clamped, e.g. -1 becomes 0.
                mutableIntStateOf(if (index >= 0) index else 0)
            }
            20 -> {
                (payload as Ref.FloatRef).element = 0.0f
                Unit
            }
            21 -> {
                val counter = payload as MutableIntState
                // Read-then-write increment of the Compose state, e.g. 4 becomes 5.
                counter.intValue = counter.intValue + 1
                Unit
            }
            22 -> mapSignState(payload as FuliSignState)
            23 -> mapFlipCardInfo(payload as FuliTaskFlipCardInfo)
            24 -> mapSignConfig(payload as FuliSignConfig)
            25 -> {
                val state = payload as AgentEarningsState
                // Each retry case records its own event on the tracker before reloading.
                AppConstants.track(state.tracker, "earnings_retry", "")
                AgentEarningsState.loadEarnings(state)
                Unit
            }
            26 -> {
                val holder = payload as IncomeStateHolder
                AppConstants.track(holder.tracker, "rule_retry", "")
                // Reloads the rules in a coroutine on the holder's viewModelScope, so the load
                // ends with the view model.
                CoroutineLauncher.launch(holder.viewModelScope, null, null, LoadAgentRulesCoroutine(holder, null), 3)
                Unit
            }
            27 -> {
                val viewModel = payload as WalletDetailViewModel
                AppConstants.track(viewModel.tracker, "wallet_detail_retry", "")
                WalletDetailViewModel.loadWalletDetail(viewModel)
                Unit
            }
            28 -> {
                val analytics = payload as AgentAnalytics
                AppConstants.track(analytics.tracker, "income_stats_retry", "")
                CoroutineLauncher.launch(analytics.viewModelScope, null, null, LoadIncomeStatsCoroutine(analytics, null), 3)
                Unit
            }
            else -> {
                val dialogState = payload as AgentDialogState
                // Logs home_retry and then relaunches the home load in the dialog state's scope.
                AgentDialogState.logEvent(dialogState, "home_retry")
                CoroutineLauncher.launch(dialogState.viewModelScope, null, null, LoadHomeCoroutine(dialogState, null), 3)
                Unit
            }
        }
    }
}
