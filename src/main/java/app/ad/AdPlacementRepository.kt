/*
 * Stores and fetches ad placement settings, and clears or records cached ad flow entries. A GET
 * URL is built from a parameter map with null values dropped, and the response is accepted only
 * when its status is "1" with data present. saveAdPlacement then writes that data into the
 * preferences DataStore. The public loadAdPlacement, requestPlacement, fetchPlacement and
 * requestAdConfig overloads all reach fetchAdPlacement with their arguments rearranged, so each of
 * them decides only the scene, flow type, coin type key, position and whether the answer is saved.
 * clearCachedAd works on the shared FlowContextCache, either removing entries by ad type or
 * passing a new flow to it.
 */
package app.ad

import androidx.datastore.preferences.core.edit
import app.settings.AppPreferences
import app.settings.dataStore
import com.google.gson.Gson
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.AdPlacementData
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import app.support.AppConstants

/**
 * The repository takes the API service, the preferences wrapper whose context gives the DataStore,
 * and the flow cache that clearCachedAd edits.
 */
class AdPlacementRepository(val apiService: ApiService,
                            val prefs: AppPreferences,
                            private val flowTypeStore: FlowContextCache
){
    val gson = Gson()

    /**
     * The SupervisorJob means a failing child coroutine in this scope does not cancel its
     * siblings, and the IO dispatcher runs blocking work off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)


    fun buildPlacementUrl(query: Map<String, String?>): String {
        // Trailing slashes are stripped so that joining with the path leaves a single slash, for
        // example "base/" plus "app/ad/placement" gives "base/app/ad/placement".
        val baseUrl = AppConstants.adPlacementBaseUrl.trimEnd('/', '/')
        val path = "app/ad/placement".trimStart('/')
        val endpoint = "$baseUrl/$path"
        val validQuery = query.filterValues { it != null }
        // Only spaces are encoded; other characters pass through as they are, so {type=feed,
        // width=null, sceneId=a b} becomes "type=feed&sceneId=a%20b".
        val queryString = validQuery.entries.joinToString("&") { (key, rawValue) ->
            val safeValue = rawValue.orEmpty().replace(" ", "%20")
            "$key=$safeValue"
        }

        // An empty map, or one whose values are all null, yields the bare endpoint with no "?".
        return if (queryString.isBlank()) endpoint else "$endpoint?$queryString"
    }

    suspend fun saveAdPlacement(
        data: AdPlacementData,
        savedQuestionEnabled: Boolean,
        isFullEnabled: Boolean,
        savedRateEnabled: Boolean,
    ) {
        // 只在 data.wxappId 存在时写入偏好（不清空）
        data.wxappId?.trim()?.takeIf { it.isNotEmpty() }?.let { wxappId ->
            prefs.context.dataStore.edit { it[AppPreferences.WX_APPID] = wxappId }
            LogUtil.d(wxappId)

        }
        // 保存APP备案号
        data.beian?.trim()?.takeIf { it.isNotEmpty() }?.let { beian ->
            prefs.context.dataStore.edit { it[AppPreferences.BEIAN] = beian }
            LogUtil.d("APP备案号已缓存: $beian")
        }

        // Each edit is its own DataStore transaction, so a failure partway through leaves the
        // earlier keys written and the later ones untouched.
        prefs.context.dataStore.edit { it[AppPreferences.yyadvstatus] = data.yyadvstatus }
        prefs.context.dataStore.edit { it[AppPreferences.MINE_FEED_AD_OPEN] = data.mineFeedAdOpen }
        // The three Boolean flags only gate the ad log status, the question maximum and the share
        // status; every other field is written whatever the flags are.
        if (savedQuestionEnabled) {
            prefs.context.dataStore.edit { it[AppPreferences.AD_LOG_STATUS] = data.adlogstatus }
        }
        if (isFullEnabled) {
            prefs.saveQuestionFkMax(data.questionfKMax)
        }
        if (savedRateEnabled) {
            prefs.saveWxShareStatus(data.wxShareStatus)
        }
        // maxAmount is stored as its string form, and a null fuliName on the next line is stored
        // as an empty string rather than leaving the old value in place.
        prefs.context.dataStore.edit { it[AppPreferences.AD_MAX_AMOUNT] = data.maxAmount.toString() }
        prefs.context.dataStore.edit { it[AppPreferences.FULI_NAME] = data.fuliName.orEmpty() }
        if (data.rate > 0.0) {
            prefs.saveRewardedEcpmYuan(data.rate)
        }
        if (data.dhrate > 0.0) {
            prefs.saveDhRate(data.dhrate)
        }
    }

    // 以 {key=value, ...} 形式描述非空的请求参数
    fun describeQuery(query: Map<String, String?>): String {
        // For example, {width=null, type=feed} gives "{type=feed}".
        return query.entries
            .filter { it.value != null }
            .joinToString(prefix = "{", postfix = "}") { (key, value) -> "$key=$value" }
    }

    /**
     * The result is null in four cases: the request throws, the payload is null, the status is not
     * "1", or data is null. In every other case the data is saved with all three save flags set.
     */
    private suspend fun loadAdPlacement(
        typeEnum: AdType,
        typeLabel: String,
        forceRefresh: Boolean = true,
        width: Int?,
        sceneId: String?,
        provider: String? = null,

        ): AdPlacementData? = withContext(
        Dispatchers.IO) {
        val queryParams = mutableMapOf<String, String?>(
            "type" to typeLabel,
            "forceRefresh" to forceRefresh.toString(),
            "width" to width?.toString(),
            "sceneId" to sceneId,
        )
        // 仅在非空时才添加参数
        if (!provider.isNullOrBlank()) {queryParams["provider"] = provider }
        // 使用GET请求
        val fullUrl = buildPlacementUrl(queryParams)
        LogUtil.d("${typeEnum.name} ${describeQuery(queryParams)}")
        val payload = runCatching { apiService.getAdPlacement(fullUrl) }.getOrElse {
            LogUtil.d(it.message ?: "网络请求失败")
            return@withContext null
        }

        if (payload == null) {
            return@withContext null
        }

        // The status is compared as the string "1", so a payload whose status is anything else,
        // including null, counts as no placement.
        if ( payload.status != "1"){

            return@withContext null

        }
        val data: AdPlacementData = payload.data
            ?: return@withContext null

        saveAdPlacement(data, true, true, true)

        return@withContext data

    }

    /**
     * Each ad type is mapped to a lowercase keyword. The cache is then either cleared for that
     * keyword or given a new flow record, depending on adNumb and samplingKey.
     */
    fun clearCachedAd(
        adType: AdType,
        adPosition: String,
        adNumb: Int,
        slotId: String,
        vArg: String?,
        samplingKey: String?,
    ) {
        val keyword = when (adType) {
            AdType.SPLASH -> "splash"
            AdType.DRAW -> "draw"
            AdType.FEED -> "feed"
            AdType.INTERSTITIAL -> "interstitial"
            AdType.REWARDED -> "rewarded"
            AdType.BANNER -> "banner"
        }
        // A non-blank slotId wins over adPosition; this value reaches only recordFlow.
        val originalPosition = slotId.takeIf { it.isNotBlank() } ?: adPosition

        // 无数量且无 samplingKey 时清除该类型的缓存，否则记录
        if (adNumb <= 0 && samplingKey.isNullOrBlank()) {
            val type = keyword.trim().lowercase(Locale.ROOT)
            if (!type.isBlank()) {
                // The whole entry for the type is dropped from adSlotCache before any position
                // entries are touched.
                flowTypeStore.adSlotCache.remove(type)
                val slotKey = vArg?.trim()?.takeIf { !it.isBlank() }
                val slotFlowTypes = flowTypeStore.positionCache
                // With a non-blank vArg only one key is removed, for example FEED with vArg " top
                // " removes "feed|top" and leaves other "feed|" keys in place.
                if (slotKey != null && !slotKey.isBlank()) {
                    slotFlowTypes.remove("$type|$slotKey")
                    return
                }
                // Without a vArg, every position key for the type is removed, such as "feed|a" and
                // "feed|b". The removal goes through the iterator so the key set is not changed
                // underneath the loop.
                val prefix = "$type|"
                val iterator = slotFlowTypes.keys.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().startsWith(prefix)) {
                        iterator.remove()
                    }
                }
            }
            return
        }

        // This path is reached when adNumb is above zero or samplingKey is non-blank.
        flowTypeStore.recordFlow(
                adNumb,
                keyword,
                originalPosition,
                vArg,
                samplingKey,
                )



    }

    /** The placement of a format and scene from the API (saved when [saveConfig]); null when there is none. */
    suspend fun loadAdPlacement(
        format: AdType,
        sceneId: String,
        saveConfig: Boolean = false,
        flowType: Int? = null,
        adPosition: String? = null,
        coinTypeKey: String? = null,
        width: Int? = null,
        height: Int? = null,
    ): AdPlacementData? = fetchAdPlacement(format, sceneId, flowType, coinTypeKey, adPosition, width, height, saveConfig)

    /** A welfare task's placement of [sceneId] (the task [taskInstanceId] at [taskPosition] in the list, as the log names it). */
    suspend fun loadAdPlacement(format: AdType, sceneId: String, saveConfig: Boolean, taskInstanceId: String, taskPosition: Int): AdPlacementData? {
        LogUtil.d("${format.name} sceneId=$sceneId taskInstanceId=$taskInstanceId taskPosition=$taskPosition")
        // The task id and task position appear only in the log line, and the call resolves to the
        // first public overload with no flow type, position or coin type key.
        return loadAdPlacement(format, sceneId, saveConfig, flowType = null)
    }

    /**
     * The game interstitial's form: the placement of [sceneId] (else [tag]) with the resolved flow
     * name [pageKey] as coin-type key and [placementName] as ad position.
     */
    suspend fun loadAdPlacement(format: AdType, tag: String, sceneId: String?, pageKey: String?, placementName: String?): AdPlacementData? =
        loadAdPlacement(format, sceneId ?: tag, adPosition = placementName, coinTypeKey = pageKey)

    /** Other callers' name for [loadAdPlacement]. */
    suspend fun requestPlacement(
        format: AdType,
        sceneId: String,
        saveConfig: Boolean = false,
        flowType: Int? = null,
        adPosition: String? = null,
        coinTypeKey: String? = null,
        width: Int? = null,
        height: Int? = null,
    ): AdPlacementData? = fetchAdPlacement(format, sceneId, flowType, coinTypeKey, adPosition, width, height, saveConfig)

    /** An interstitial placement of a scene, as the home-tab timer asks for it. */
    suspend fun fetchPlacement(sceneId: String, flowType: Int, adPosition: String, coinTypeKey: String?): AdPlacementData? =
        fetchAdPlacement(AdType.INTERSTITIAL, sceneId, flowType, coinTypeKey, adPosition, saveConfig = false)

    /** A rewarded scene's config: its placement, saved; [source] is its position, [flowKey] its coin type key. */
    suspend fun requestAdConfig(format: AdType, sceneId: String, flowType: Int? = null, source: String? = null, flowKey: String? = null): AdPlacementData? =
        fetchAdPlacement(format, sceneId, flowType, flowKey, source, saveConfig = true)

    /** A placement whose answer is saved (the splash's: switches, tabs, show position); [count] ads are asked for. */
    suspend fun fetchPlacement(format: AdType, sceneId: String, count: Int = 1, scene: String? = null, rewardScene: String? = null): AdPlacementData? =
        fetchAdPlacement(format, sceneId, null, rewardScene, scene, saveConfig = true)

    /** The meal page's rewarded load (eat's rewardLoadCoroutine): the placement of [codeId] for flow [scene] at position [placementCodeId]; [reason] is only logged. */
    suspend fun loadAdPlacement(format: AdType, codeId: String, scene: Int, placementCodeId: String, reason: String): AdPlacementData? {
        DebugLog.log("eat reward placement: codeId=", codeId, ", scene=$scene, reason=$reason", "message")
        // The Int scene becomes the flow type and placementCodeId the ad position, while the coin
        // type key is null and the answer is not saved.
        return fetchAdPlacement(format, codeId, scene, null, placementCodeId, saveConfig = false)
    }
}

/** The placement fetch code's name for this repository. */
typealias AdRepository = AdPlacementRepository
