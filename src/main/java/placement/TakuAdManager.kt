/*
 * Fetches ad placement data for an ad type on a background coroutine scope and hands the outcome
 * back on the main thread. requestAndShow runs the fetch on IO, sends a null response, empty
 * placements or a thrown exception to handlers that receive extras, and stores a resolved flow
 * configuration per type in flowCache when the response carries a positive flow type. It then
 * builds a Response2 callback and, on Main, reports failure code -1 for every ad type. isAdReady
 * answers false for all types. The concurrent maps let coroutines launched on the IO scope write
 * caches without outside locking.
 */
package placement

import adflow.FlowConfig
import adflow.resolvePlacement
import android.app.Activity
import android.content.Context
import app.ad.AdResult
import app.di.logPrefixed
import app.notification.NotificationChannels
import app.settings.AppPreferences
import callback.Response2
import com.zq.zqbao.data.remote.api.ApiService
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 广告请求与展示的统一管理器。
 */
class TakuAdManager(
    private val apiService: ApiService,
    private val takuAdRequest: TakuAdRequest,
    prefs: AppPreferences,
    context: Context,
) {

    /**
     * SupervisorJob keeps one failed request coroutine from cancelling the scope, so later
     * requestAndShow calls can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val dateFormat = NotificationChannels.createDateTimeFormatter()
    private val placementCache = ConcurrentHashMap<AdMediaType, TakuPlacement>()
    private val actionCache = ConcurrentHashMap<AdMediaType, Boolean>()

    // 按广告类型缓存的流量配置
    private val flowCache = ConcurrentHashMap<AdMediaType, FlowConfig>()
    private val rewardCache = ConcurrentHashMap<AdMediaType, Boolean>()

    // ────────── 统一广告请求入口 ──────────

    /**
     * 请求并展示广告：
     * 1. 在 IO 线程获取广告位数据
     * 2. 没有可用广告位或出错时在主线程通知 [extras]
     * 3. 否则在主线程按广告类型处理，并通过 [Response2] 返回结果
     */
    fun requestAndShow(
        type: AdMediaType,
        activity: Activity,
        qyCode: String,
        adPosition: Int?,
        placementIndex: String?,
        playerName: String?,
        extras: AccountFlowUiItem? = null,
        onResult: ((AdResult) -> Unit)? = null,
    ) {
        val errorHandler = AdErrorValue.ALL
        scope.launch {
            try {
                // The launch already runs on Dispatchers.IO, so this keeps the fetch on the IO
                // pool and suspends until it returns a response or null.
                val response = withContext(Dispatchers.IO) {
                    FetchPlacementAction(errorHandler, type, qyCode, adPosition, playerName, placementIndex, takuAdRequest).fetch()
                }

                // A null response and a null or empty placement list take the same path. extras is
                // passed to BookItem on Main, and the coroutine ends.
                if (response == null || response.placements.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        BookItem(extras)
                    }
                    return@launch
                }

                // Only the first placement is read. The !! holds because the check above has
                // already returned on null or empty.
                val placementId = response.placements!!.first().placementId
                if (placementId.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        BookItem(extras)
                    }
                    return@launch
                }

                val flowType = response.flowType
                val coinTypeKey = response.coinTypeKey
                val responseAdPosition = response.adPosition
                // A flow type of zero or below leaves any earlier flowCache entry for this type in
                // place. A positive one overwrites it.
                if (flowType > 0) {
                    flowCache[type] = resolvePlacement(flowType, type.code, responseAdPosition, coinTypeKey, responseAdPosition)
                }

                // this@TakuAdManager is needed because a plain this inside launch refers to the
                // CoroutineScope.
                val callback = Response2(type, this@TakuAdManager, activity, extras, onResult)
                withContext(Dispatchers.Main) {
                    // The when covers every listed AdMediaType value, so a new value needs a
                    // branch here.
                    when (type) {
                        AdMediaType.FEED -> callback.onFail(-1, "SDK 未就绪")
                        AdMediaType.COMMENT -> callback.onFail(-1, "SDK 未就绪")
                        AdMediaType.DRAMA -> callback.onFail(-1, "SDK 未就绪")
                        AdMediaType.REEL -> callback.onFail(-1, "SDK 未就绪")
                        AdMediaType.DETAIL -> callback.onFail(-1, "SDK 未就绪")
                        AdMediaType.EXIT -> callback.onFail(-1, "SDK 未就绪")
                        AdMediaType.READING -> callback.onFail(-1, "SDK 未就绪")
                        AdMediaType.INTERSTITIAL, AdMediaType.REWARDED, AdMediaType.BANNER, AdMediaType.SPLASH -> callback.onFail(-1, "SDK 未就绪")
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the fetch or from the Main-thread steps land here. A null
                // message is logged as an empty string.
                logPrefixed("requestAndShow 异常: ", e.message ?: "", "message")
                withContext(Dispatchers.Main) {
                    BookListSource(extras, e)
                }
            }
        }
    }

    /**
     * The game ad session's form of [requestAndShow]: [placementKey] is the placement's scene,
     * [flowType] its flow type, [taskKey] the scene key and [source] the ad position; [onReady] gets
     * true once the ad showed, [onFailure] the failure.
     */
    fun requestAndShow(
        scene: AdMediaType,
        activity: Activity,
        placementKey: String,
        flowType: Int,
        taskKey: String?,
        source: String?,
        onReady: (Boolean) -> Unit,
        onFailure: (Throwable) -> Unit,
    ) = requestAndShow(scene, activity, placementKey, flowType, taskKey, source,
        { code, message -> onFailure(IllegalStateException("$message ($code)")) }, { onReady(true) })

    /**
     * Returns false for every AdMediaType, in line with the failure that requestAndShow reports
     * for each type.
     */
    fun isAdReady(type: AdMediaType): Boolean = when (type) {
        AdMediaType.FEED,
        AdMediaType.COMMENT,
        AdMediaType.DRAMA,
        AdMediaType.REEL,
        AdMediaType.DETAIL,
        AdMediaType.EXIT,
        AdMediaType.READING,
        AdMediaType.INTERSTITIAL, AdMediaType.REWARDED, AdMediaType.BANNER, AdMediaType.SPLASH -> false
    }
}
