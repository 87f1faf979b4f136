/*
 * Backs the walking feature: every server call goes through safeApiCall, which runs it on the IO
 * dispatcher and turns any non-cancellation error into a failed Result. fetchWalkPage fills zero
 * step fields from each other before returning the page. syncSteps builds one request, sends it
 * over the socket and waits for an ack matched by requestId, and posts the same request over HTTP
 * when that does not succeed. getCachedSteps and mergeStepReading share a "walker_realtime_steps"
 * preferences file that holds one date, type and step count.
 */
package com.zq.zqbao.feature.walker

import android.content.Context
import android.os.Build
import app.events.AppEnv
import com.google.gson.Gson
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.ActivityRunResponse
import com.zq.zqbao.data.remote.model.WalkerExchangeRequest
import com.zq.zqbao.data.remote.model.WalkerPageResponse
import com.zq.zqbao.data.remote.model.WalkerStepRecordResponse
import com.zq.zqbao.data.remote.model.WalkerStepSyncRequest
import com.zq.zqbao.data.remote.model.WalkerStepSyncResponse
import com.zq.zqbao.data.remote.model.WalkerWechatBindResponse
import com.zq.zqbao.data.remote.model.WalkerWechatWerunConfigResponse
import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.data.remote.websocket.WsMessage
import com.zq.zqbao.data.remote.websocket.WsMessageListener
import app.support.AppConstants
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.settings.AppPreferences

class WalkerRepository(
    val apiService: ApiService,
    private val appPreferences: AppPreferences,
    private val socketHelper: SocketHelper,
    private val appContext: Context
) {

    private val gson = Gson()

    companion object {
        fun todayDate(): String {
            // Uses the device's default time zone; Locale.US keeps the digits ASCII. This string
            // is the cache date key and the default sync date.
            return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        }
    }

    /**
     * Runs [block] on the IO dispatcher, optionally transforming the response, and wraps the outcome in a [Result].
     */
    @JvmName("safeApiCall")
    suspend fun <T> safeApiCall(
        errorMessage: String = "",
        transform: ((T) -> T)? = null,
        block: suspend () -> T
    ): Result<T> {
        // The transform also runs inside the try, so an exception thrown by transform becomes a
        // failure as well.
        return withContext(Dispatchers.IO) {
            try {
                val response = block()
                Result.success(if (transform != null) transform(response) else response)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the calling coroutine still cancels instead of
                // getting a failed Result.
                throw e
            } catch (e: Throwable) {
                // With an empty message the original throwable is returned as is; otherwise it is
                // wrapped, with the original as the cause.
                Result.failure(if (errorMessage.isEmpty()) e else Exception(errorMessage, e))
            }
        }
    }

    suspend fun fetchWalkPage(): Result<WalkerPageResponse> {
        // The activity id falls back in turn to the nested activity and then todayWalk, and only a
        // positive id is taken.
        return safeApiCall("加载走路页面失败", normalize@{ response: WalkerPageResponse ->
            val normalizedActivityId = response.activityId.takeIf { it > 0L }
                ?: response.activity?.id?.takeIf { it > 0L }
                ?: response.todayWalk?.activityId?.takeIf { it > 0L }

            if (normalizedActivityId == null) {
                // With no positive id anywhere, the page is returned untouched and the step fields
                // are not filled in.
                return@normalize response
            }

            // Each step field takes the first positive value among the others. Example: selected
            // 0, display 1200, steps 900 gives selected 1200, display 1200, steps 900. If all are
            // zero, all stay 0.
            val normalizedSelectedSteps = when {
                response.selectedSteps > 0L -> response.selectedSteps
                response.displaySteps > 0L -> response.displaySteps
                response.steps > 0L -> response.steps
                else -> 0L
            }
            val normalizedDisplaySteps = when {
                response.displaySteps > 0L -> response.displaySteps
                normalizedSelectedSteps > 0L -> normalizedSelectedSteps
                response.steps > 0L -> response.steps
                else -> 0L
            }

            response.copy(
                activityId = normalizedActivityId,
                selectedSteps = normalizedSelectedSteps,
                displaySteps = normalizedDisplaySteps,
                steps = when {
                    // steps keeps its own positive value and only otherwise takes the filled
                    // display or selected count.
                    response.steps > 0L -> response.steps
                    normalizedDisplaySteps > 0L -> normalizedDisplaySteps
                    else -> normalizedSelectedSteps
                }
            )
        }) { apiService.getWalkerPage() }
    }

    suspend fun fetchWerunConfig(): Result<WalkerWechatWerunConfigResponse> {
        return safeApiCall { apiService.getWalkerWechatWerunConfig() }
    }

    @JvmName("bindWechat")
    suspend fun bindWechat(code: String?, appId: String?): Result<WalkerWechatBindResponse> {
        // The app id is the trimmed argument, then the stored preference, then the built-in
        // default. A null code is sent as an empty string.
        val normalizedAppId = appId.orEmpty().trim().ifBlank {
            appPreferences.getWxAppId()
        }.ifBlank {
            AppConstants.DEFAULT_WECHAT_APP_ID
        }
        return safeApiCall { apiService.bindWalkerWechat(code.orEmpty(), normalizedAppId) }
    }

    suspend fun syncSteps(reading: StepReading, forceZeroSteps: Boolean): Result<WalkerStepSyncResponse> {
        // A zero or negative count is skipped without any network call unless forced, and the
        // result is a success whose body says success = false.
        if (reading.steps <= 0L && !forceZeroSteps) {
            return Result.success(
                WalkerStepSyncResponse(
                    success = false,
                    message = "skip_zero_steps"
                )
            )
        }

        // requestId is a fresh UUID for each call. The socket path matches its ack by this id, and
        // the HTTP fallback sends the same id.
        val request = WalkerStepSyncRequest(
            sourceId = reading.sourceId,
            date = reading.date ?: todayDate(),
            steps = reading.steps,
            recordedAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).apply {
                // recordedAt is the time of this call with its UTC offset, for example ending in
                // +08:00, in the device's zone.
                timeZone = TimeZone.getDefault()
            }.format(Date()),
            timezone = TimeZone.getDefault().id,
            requestId = UUID.randomUUID().toString(),
            deviceFingerprint = deviceFingerprint(),
            stepAcquireType = reading.type,
            startTime = reading.startTime,
            endTime = reading.endTime,
            versionCode = AppEnv.getAppVersion(appContext),
            deviceInfo = "Android ${Build.VERSION.RELEASE}"
        )

        // 优先使用 WebSocket 上传，失败时降级到 HTTP API
        if (sendStepSyncOverSocket(request)) {
            // This response is built locally. No server body is returned when the socket path
            // succeeds.
            return Result.success(
                WalkerStepSyncResponse(
                    success = true,
                    message = "步数已通过WebSocket上传"
                )
            )
        }

        // Reached when the socket is down, the send fails, the server reports an error, or no
        // reply comes within the timeout.
        return uploadStepSync(request)
    }

    suspend fun uploadStepSync(request: WalkerStepSyncRequest): Result<WalkerStepSyncResponse> {
        return safeApiCall("同步真实步数失败") { apiService.syncWalkerSteps(request) }
    }

    @JvmName("exchangeSteps")
    suspend fun exchangeSteps(steps: Long): Result<ActivityRunResponse> {
        // A negative count is sent as 0.
        val safeSteps = steps.coerceAtLeast(0L)
        val request = WalkerExchangeRequest(
            selectedSteps = safeSteps,
            requestId = UUID.randomUUID().toString()
        )
        return safeApiCall {
            apiService.exchangeWalkerSteps(request)
        }
    }

    suspend fun fetchStepRecord(days: Int = 7): Result<WalkerStepRecordResponse> {
        return safeApiCall { apiService.getWalkerStepRecord(days) }
    }

    suspend fun startStepCounting(): Result<Unit> {
        val currentTimeMillis = System.currentTimeMillis()
        val message = WsMessage(
            type = "walker.counting.start",
            data = emptyMap<String, Any>(),
            requestId = "walker-start-$currentTimeMillis",
            timestamp = currentTimeMillis
        )
        // The socket is tried only when connected, and only a true return from send counts.
        // Otherwise the HTTP endpoint is called.
        if (socketHelper.isConnected() && socketHelper.send(message)) {
            return Result.success(Unit)
        }
        return withContext(Dispatchers.IO) {
            runCatching<Unit> { apiService.startWalkerSteps() }
        }
    }

    fun getCachedSteps(type: String): Long? {
        val today = todayDate()
        val prefs = appContext.getSharedPreferences("walker_realtime_steps", Context.MODE_PRIVATE)
        val cachedDate = prefs.getString("date", null)
        val cachedType = prefs.getString("type", null)
        val cachedSteps = prefs.getLong("steps", -1L)
        // Returns null unless the cache holds today's date, the same type and a stored count; the
        // -1 default marks no stored count.
        if (cachedDate != today || cachedType != type || cachedSteps < 0L) return null
        return cachedSteps
    }

    fun mergeStepReading(stepAcquireType: String, reading: StepReading): StepReading {
        val today = todayDate()
        val readingSteps = reading.steps.coerceAtLeast(0L)
        val prefs = appContext.getSharedPreferences("walker_realtime_steps", Context.MODE_PRIVATE)
        val cachedDate = prefs.getString("date", null)
        val cachedType = prefs.getString("type", null)
        val cachedSteps = prefs.getLong("steps", -1L)
        // Within one day and type, the cached count never goes down. Example: cached 5000 with a
        // reading of 4200 returns 5000 and writes nothing, while a reading of 6000 stores and
        // returns 6000. A zero reading falls back to the cache or 0.
        val effectiveSteps = when {
            readingSteps <= 0L -> if (cachedDate == today && cachedType == stepAcquireType && cachedSteps > 0L) cachedSteps else 0L
            cachedDate == today && cachedType == stepAcquireType && cachedSteps > readingSteps -> cachedSteps
            else -> readingSteps.also {
                prefs.edit()
                    .putString("date", today)
                    .putString("type", stepAcquireType)
                    .putLong("steps", it)
                    .apply()
            }
        }
        // The same instance comes back when nothing changed. A negative reading is returned as a
        // copy with 0 steps.
        return if (effectiveSteps == reading.steps) reading else reading.copy(steps = effectiveSteps)
    }

    private suspend fun sendStepSyncOverSocket(request: WalkerStepSyncRequest): Boolean {
        if (!socketHelper.isConnected()) return false

        // The listener is added before sending, so an ack that arrives right after the send is not
        // missed.
        val deferred = CompletableDeferred<Boolean>()
        val listener = object : WsMessageListener {
            override fun onMessage(message: WsMessage) {
                // Messages for other requests are ignored. The isCompleted checks keep the first
                // ack or error that arrives.
                if (message.requestId != request.requestId) return
                when (message.action) {
                    WalkerSocketActions.SYNC_ACK -> {
                        if (!deferred.isCompleted) deferred.complete(true)
                    }
                    WalkerSocketActions.SYNC_ERROR -> {
                        if (!deferred.isCompleted) deferred.complete(false)
                    }
                }
            }
        }

        socketHelper.addMessageListener(listener)
        return try {
            val message = WsMessage(
                type = "walker.steps.sync",
                data = request,
                requestId = request.requestId
            )
            // An exception from send is treated the same as a failed send.
            val sent = runCatching { socketHelper.send(message) }.getOrDefault(false)
            if (!sent) return false
            // If no ack or error arrives within 3 seconds, the result is false, so the caller
            // falls back to HTTP.
            withTimeoutOrNull(3000L) { deferred.await() } ?: false
        } finally {
            // The finally block removes the listener on every exit: the early return, a timeout,
            // or cancellation.
            socketHelper.removeMessageListener(listener)
        }
    }

    private fun deviceFingerprint(): String? {
        // Returns null when the device id is missing or blank. Otherwise it is hashed with SHA-256
        // and returned as 64 lowercase hex characters.
        val raw = appPreferences.getDeviceId()
            ?.takeIf { it.isNotBlank() }
            ?: return null
        val digest = MessageDigest.getInstance("SHA-256").digest(raw.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
