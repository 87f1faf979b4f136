package app.settings

import android.content.Context
import app.support.AppConstants

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zq.zqbao.data.remote.model.AdPlacementGroupItem
import com.zq.zqbao.data.remote.model.FuliPageResponse
import com.zq.zqbao.data.remote.model.FuliTaskItem
import com.zq.zqbao.data.remote.model.normalized

import java.lang.reflect.Type
import java.util.LinkedHashMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

import timber.log.Timber

class AppPreferences(val context: Context) {

    companion object {
        val TOKEN = stringPreferencesKey("token")
        val REFRESH_TOKEN = stringPreferencesKey("refresh_token")
        val LANGUAGE = stringPreferencesKey("language")

        // 用户登录态
        val USER_ID_INT = intPreferencesKey("user_id_int")
        val USER_UID = stringPreferencesKey("user_uid")
        val USER_ACCOUNT = stringPreferencesKey("user_account")
        val USER_NAME = stringPreferencesKey("user_name")
        val USER_AVATAR = stringPreferencesKey("user_avatar")
        val USER_CODE = stringPreferencesKey("user_code")
        val USER_REALNAME = stringPreferencesKey("user_realname")
        val USER_CARDNO = stringPreferencesKey("user_cardno")
        val IS_LOGGED_IN = booleanPreferencesKey("is_logged_in")
        val THEME_MODE = intPreferencesKey("theme_mode")

        // 设备信息
        val DEVICE_ID = stringPreferencesKey("device_id")
        val OAID = stringPreferencesKey("oaid")
        val IMEI = stringPreferencesKey("imei")
        val MUSIC_ON = booleanPreferencesKey("music_on")
        val DEVICE_ACTIVATED = booleanPreferencesKey("device_activated")
        val ACTIVATE_ID = intPreferencesKey("activate_id")
        val PRIVACY_AGREED = booleanPreferencesKey("privacy_agreed")
        /**
         * The persisted key string, not the constant name, identifies the stored value. Changing
         * "ip_adress" would orphan values already saved under it.
         */
        val IP_ADDRESS = stringPreferencesKey("ip_adress")
        val CACHED_PUBLIC_IP = stringPreferencesKey("cached_public_ip")

        // 广告设置
        val AD_SHOW_INTERSTITIAL = booleanPreferencesKey("ad_show_interstitial")
        /**
         * The constant name differs from its key string. Only the string
         * "ad_interstitial_interval" is persisted.
         */
        val ZP_NUM = intPreferencesKey("ad_interstitial_interval")
        /**
         * The constant name differs from its key string. Only the string "ad_close_button_delay"
         * is persisted.
         */
        val BACK_NUM = intPreferencesKey("ad_close_button_delay")
        val AUTO_LOAD_ADV = stringPreferencesKey("ad_auto_load_adv")
        val ADV_CP_TIME = intPreferencesKey("ad_adv_cp_time")
        // 广告显示位置
        val AD_SHOW_POSITION = intPreferencesKey("ad_show_position")

        // CP 标签配置 JSON（如 {"cp1":2,"cp2":2,...}）
        val CP_TABS_JSON = stringPreferencesKey("cp_tabs_json")
        // 菜谱页 draw 广告间隔
        val CAIPU_DRAW_AD_INTERVAL = intPreferencesKey("caipu_draw_ad_interval")
        val yyadvstatus = stringPreferencesKey("yyadvstatus")
        // 我的页面信息流广告开关
        val MINE_FEED_AD_OPEN = stringPreferencesKey("mine_feed_ad_open")
        // 广告日志状态
        val AD_LOG_STATUS = stringPreferencesKey("ad_log_status")
        // 答题 fk 上限
        val QUESTION_FK_MAX = intPreferencesKey("question_fk_max")
        // 微信 appid
        val WX_APPID = stringPreferencesKey("wx_app_id")
        // 微信分享开关（0/1）
        val WX_SHARE_STATUS = intPreferencesKey("wx_share_status")
        // 备案号
        val BEIAN = stringPreferencesKey("beian")
        val APP_RATE = stringPreferencesKey("app_rate")
        val APP_DHRATE = stringPreferencesKey("app_dhrate")
        val AD_MAX_AMOUNT = stringPreferencesKey("ad_max_amount")
        val FULI_NAME = stringPreferencesKey("fuli_name")

        // 福利页缓存及其所属用户
        val FULI_PAGE_CACHE_JSON = stringPreferencesKey("fuli_page_cache_json")
        /**
         * The cache is used only while this equals USER_ID_INT, and both are removed together in
         * clearFuliPageCache.
         */
        val FULI_PAGE_CACHE_USER_ID = intPreferencesKey("fuli_page_cache_user_id")
        // 福利任务插屏策略（按 flowType）
        val FULI_INTERSTITIAL_POLICY_JSON = stringPreferencesKey("fuli_interstitial_policy_json")
        // VIP 列表
        val SaveVipListJson = stringPreferencesKey("vip_list_json")

        // 邀请活动配置
        val INVITE_CONFIG_JSON = stringPreferencesKey("invite_config_json")
        // 提现金额档位列表
        val WITHDRAW_AMOUNT_LIST_JSON = stringPreferencesKey("withdraw_amount_list_json")
        // 扩展配置列表
        val CONFIG_LIST_JSON = stringPreferencesKey("config_list_json")
        val INVITE_YQ_LIST_JSON = stringPreferencesKey("invite_yq_list_json")

        // 推送配置
        val PUSH_CONFIG_JSON = stringPreferencesKey("push_config_json")

        // 桌面小组件配置
        val DESKTOP_WIDGET_CONFIG_JSON = stringPreferencesKey("desktop_widget_config_json")

        // 福利滚动公告关闭日期
        val FULI_MARQUEE_DISMISS_DATE = stringPreferencesKey("fuli_marquee_dismiss_date")
        // 福利滚动公告本次会话内已关闭
        val FULI_MARQUEE_DISMISSED_IN_SESSION = booleanPreferencesKey("fuli_marquee_dismissed_in_session")
        val QUESTION_GUIDE_DISMISSED = booleanPreferencesKey("question_guide_dismissed")

        // 事件上报开关
        val EVENT_ENABLED = stringPreferencesKey("event_enabled")

        /** 激励广告代币数 */
        val ADV_COIN = stringPreferencesKey("adv_coin")
        /** 激励广告现金数 */
        val ADV_CASH = stringPreferencesKey("adv_cash")

        // 激励视频 eCPM（元），以字符串保存
        val REWARDED_ECPM_YUAN = stringPreferencesKey("rewarded_ecpm_yuan")

        // 是否已上传设备信息
        val DEVICE_INFO_UPLOADED = booleanPreferencesKey("device_info_uploaded")

        // 应用列表上报开关
        val APP_LIST_ENABLED = stringPreferencesKey("app_list_enabled")
        val SAVE_TWOAUTH_ENABLED = stringPreferencesKey("twoauth_enabled")
        val SAVE_TWOAUTH_SCENES = stringPreferencesKey("twoauth_scenes")
        val SAVE_TWOAUTH_THRESHOLD = stringPreferencesKey("twoauth_withdraw_threshold")
        val SAVE_TWOAUTH_DAILY_FAIL_LIMIT = stringPreferencesKey("twoauth_daily_fail_limit")

        // flowType 业务开关
        val FLOW_TYPE = intPreferencesKey("flowType")

        // 业务开关 fk 及其更新时间
        val FK = intPreferencesKey("fk")
        /**
         * Always written in the same edit as FK, so the timestamp matches the stored value.
         */
        val FK_UPDATED_AT = longPreferencesKey("fk_updated_at")

        // JSON序列化器
        private val gson = Gson()

        // 底部首页 Tab 是否可见，以及各 Tab 可见性 JSON（按 position）
        val BOTTOM_HOME_TAB_VISIBLE = booleanPreferencesKey("bottom_home_tab_visible")
        val BOTTOM_TAB_VISIBILITY_JSON = stringPreferencesKey("bottom_tab_visibility_json")
        val SELECTED_TAB = intPreferencesKey("main_selected_tab")

        val IS_CLICK = booleanPreferencesKey("is_click")
        val SAVE_USER_AGREEMENT_URL = stringPreferencesKey("yhxy_url")
        val SAVE_PRIVACY_POLICY_URL = stringPreferencesKey("ysxy_url")
        val SAVE_TEEN_MODE_ENABLED = booleanPreferencesKey("teen_mode_enabled")
        val SAVE_TEEN_MODE_HAS_PASSWORD = booleanPreferencesKey("teen_mode_has_password")
        val SAVE_TEEN_MODE_PASSWORD_HASH = stringPreferencesKey("teen_mode_password_hash")
        val SAVE_TEEN_MODE_UPDATED_AT = longPreferencesKey("teen_mode_updated_at")
        val SAVE_TEEN_MODE_LIMIT_MINUTES = intPreferencesKey("teen_mode_limit_minutes")
        val SAVE_TEEN_MODE_USAGE_DATE = stringPreferencesKey("teen_mode_usage_date")
        val SAVE_TEEN_MODE_USAGE_SECONDS = intPreferencesKey("teen_mode_usage_seconds")
        val SAVE_TEEN_MODE_UNLOCKED_DATE = stringPreferencesKey("teen_mode_unlocked_date")
        // 当日阅读时长（秒）、阅读奖励目标（分钟）、已发奖励的日期
        val READING_DATE = stringPreferencesKey("reading_date")
        val READING_SECONDS = intPreferencesKey("reading_seconds")
        val READ_REWARD_MINUTES = intPreferencesKey("read_reward_minutes")
        val READ_REWARDED_DATE = stringPreferencesKey("read_rewarded_date")

        /**
         * These TypeTokens keep the generic key and value types for Gson, since Map's type
         * arguments are erased at runtime.
         */
        private val bottomTabVisibilityType: Type = object : TypeToken<Map<Int, Boolean>>() {}.type
        private val cpTabsType: Type = object : TypeToken<Map<String, Any>>() {}.type
        private val fuliInterstitialPolicyType: Type =
            object : TypeToken<Map<Int, FuliInterstitialPolicy>>() {}.type

        fun getUserAgreementUrl(): String {
            return buildString {
                // The "oppo" channel, compared ignoring case, gets its own path segment. Every
                // other channel shares the default one.
                val branch = if (AppConstants.CHANNEL.equals("oppo", ignoreCase = true)) {
                    "xfxsjsb/oppo"
                } else {
                    "xfxsjsb"
                }
                append("https://notify.vendor.example/")
                append(branch)
                append("/yhxy.html")
            }
        }

        @JvmStatic
        fun readUserAgreementUrl(): String = getUserAgreementUrl()

        @JvmStatic
        fun readPrivacyAgreementUrl(): String = getPrivacyPolicyUrl()

        fun getPrivacyPolicyUrl(): String {
            return buildString {
                val branch = if (AppConstants.CHANNEL.equals("oppo", ignoreCase = true)) {
                    "xfxsjsb/oppo"
                } else {
                    "xfxsjsb"
                }
                append("https://notify.vendor.example/")
                append(branch)
                append("/ysxy.html")
            }
        }

        /**
         * 将 cp 标签配置解析为 Map：仅保留形如 "cpN" 的 key，value 为每个标签显示个数，负值按 0 处理
         */
        /** Writes the cp tab counts as the JSON object parseCpTabsJson reads back. */
        fun writeCpTabs(preferences: MutablePreferences, cpTabs: Map<String, Int>) {
            preferences[CP_TABS_JSON] = Gson().toJson(cpTabs)
        }

        /** Writes the ad show position; null removes it. */
        fun writeShowPosition(preferences: MutablePreferences, showPosition: Int?) {
            if (showPosition == null) preferences.remove(AD_SHOW_POSITION) else preferences[AD_SHOW_POSITION] = showPosition
        }

        fun parseCpTabs(cpTabs: Map<String, Any>?): LinkedHashMap<String, Int> {
            val raw = cpTabs ?: emptyMap()
            val cpKeyRegex = Regex("^cp\\d+$")
            val result = LinkedHashMap<String, Int>()
            // Only keys matching "cp" plus one or more digits are kept, so "cp" and "cpx" are
            // dropped. Gson parses untyped JSON numbers as Double, so toInt truncates:
            // {"cp1":2.9,"cp2":-1,"tab":3} becomes {cp1=2, cp2=0}. A non-numeric value makes the
            // cast throw; parseCpTabsJson catches that and returns an empty map.
            result.putAll(raw.filterKeys { cpKeyRegex.matches(it) }.mapValues { (it.value as Number).toInt().coerceAtLeast(0) })
            return result
        }

        private fun String?.resolveFuliPageResponse(
            cachedUserId: Int?,
            currentUserId: Int
        ): FuliPageResponse? {
            val raw = this?.trim().orEmpty()
            // If no owner id was recorded, the cache is ignored even when the JSON is present.
            if (raw.isEmpty() || cachedUserId == null) return null
            // The page cache belongs to one user id. A mismatch, such as after an account switch,
            // hides the cached data instead of showing another account's page.
            if (cachedUserId != currentUserId) {
                Timber.d("福利页缓存用户不一致，忽略缓存: cachedUserId=$cachedUserId, currentUserId=$currentUserId")
                return null
            }
            // A parse failure is logged and treated as "no cache", so a corrupt entry never
            // reaches callers as an exception.
            return runCatching { gson.fromJson(raw, FuliPageResponse::class.java)?.normalized() }
                .getOrElse {
                    Timber.w("福利页缓存解析失败: ${it.message}")
                    null
                }
        }

    }

    val isLoggedInFlow: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[IS_LOGGED_IN] ?: false
    }

    val cpTabsFlow: Flow<Map<String, Int>> = context.dataStore.data.map { prefs ->
        parseCpTabsJson(prefs[CP_TABS_JSON])
    }

    val tokenFlow: Flow<String?> = context.dataStore.data.map { prefs ->
        prefs[TOKEN]
    }

    /**
     * 0 means no user id is stored, for example after clearUserSession.
     */
    val userIdFlow: Flow<Int> = context.dataStore.data.map { prefs ->
        prefs[USER_ID_INT] ?: 0
    }

    val userNameFlow: Flow<String?> = context.dataStore.data.map { prefs ->
        prefs[USER_NAME]
    }

    val userAvatarFlow: Flow<String?> = context.dataStore.data.map { prefs ->
        prefs[USER_AVATAR]
    }

    /**
     * Music defaults to on when nothing has been stored.
     */
    val musicOnFlow: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[MUSIC_ON] ?: true
    }

    val fuliPageCacheFlow: Flow<FuliPageResponse?> = context.dataStore.data.map { prefs ->
        val userId = prefs[USER_ID_INT] ?: 0
        // The stored user id is re-evaluated on every DataStore change, so logging in as another
        // user clears what this emits.
        prefs[FULI_PAGE_CACHE_JSON].resolveFuliPageResponse(prefs[FULI_PAGE_CACHE_USER_ID], userId)
    }

    val tabVisibilityFlow: Flow<Map<Int, Boolean>> = context.dataStore.data.map { prefs ->
        parseBottomTabVisibility(prefs[BOTTOM_TAB_VISIBILITY_JSON])
    }

    /** The review-mode switch (fk) as it changes; the recipe home reads it as holder.modeFlow. */
    val modeFlow: Flow<Int> = context.dataStore.data.map { prefs -> prefs[FK] ?: 0 }

    /** The cached rewarded-video eCPM (yuan) as it changes; the recipe home reads it as holder.statusFlow. */
    val statusFlow: Flow<Double> = context.dataStore.data.map { prefs -> prefs[REWARDED_ECPM_YUAN]?.toDoubleOrNull() ?: 0.0 }

    private suspend fun readFuliInterstitialPolicies(): Map<Int, FuliInterstitialPolicy> {
        // Blank or unparsable JSON yields an empty map, which makes shouldShowFuliInterstitial
        // return false for every flowType.
        val raw = context.dataStore.data.first()[FULI_INTERSTITIAL_POLICY_JSON]?.trim().orEmpty()
        if (raw.isBlank()) return emptyMap()
        return runCatching {
            // JSON object keys are strings. Gson converts them to Int through the Map<Int, ...>
            // type.
            gson.fromJson<Map<Int, FuliInterstitialPolicy>>(raw, fuliInterstitialPolicyType) ?: emptyMap()
        }.getOrElse {
            Timber.w("福利任务插屏策略缓存解析失败: ${it.message}")
            emptyMap()
        }
    }

    private fun parseBottomTabVisibility(json: String?): Map<Int, Boolean> {
        val raw = json?.trim().orEmpty()
        if (raw.isEmpty()) return emptyMap()
        return runCatching {
            // Unparsable JSON silently becomes an empty map with no log, unlike the other parsers.
            gson.fromJson<Map<Int, Boolean>>(raw, bottomTabVisibilityType) ?: emptyMap()
        }.getOrDefault(emptyMap())
    }

    private fun parseCpTabsJson(json: String?): Map<String, Int> {
        val raw = json?.trim().orEmpty()
        if (raw.isEmpty()) return emptyMap()
        return runCatching {
            parseCpTabs(gson.fromJson<Map<String, Any>>(raw, cpTabsType))
        }.getOrDefault(emptyMap())
    }

    /**
     * runBlocking holds the calling thread until DataStore emits its first snapshot. The same
     * applies to every synchronous getter below.
     */
    fun isLoggedIn(): Boolean {
        return runBlocking { context.dataStore.data.first()[IS_LOGGED_IN] ?: false }
    }

    fun isPrivacyAgreed(): Boolean {
        return runBlocking { context.dataStore.data.first()[PRIVACY_AGREED] ?: false }
    }

    fun isInterstitialEnabled(): Boolean {
        return runBlocking { context.dataStore.data.first()[AD_SHOW_INTERSTITIAL] ?: false }
    }

    fun isQuestionGuideDismissed(): Boolean {
        return runBlocking { context.dataStore.data.first()[QUESTION_GUIDE_DISMISSED] ?: false }
    }

    fun isTeenModeEnabled(): Boolean {
        return runBlocking { context.dataStore.data.first()[SAVE_TEEN_MODE_ENABLED] ?: false }
    }

    /** Whether a teen-mode password is set (kept from the server's answers). */
    suspend fun hasTeenPassword(): Boolean = context.dataStore.data.first()[SAVE_TEEN_MODE_HAS_PASSWORD] ?: false

    /** The kept teen-mode password hash, null when none is kept. */
    suspend fun getTeenPassword(): String? = context.dataStore.data.first()[SAVE_TEEN_MODE_PASSWORD_HASH]

    /**
     * All fields are written in one edit. A null advCpTime keeps the previously stored ADV_CP_TIME
     * rather than clearing it.
     */
    suspend fun saveAdSettings(
        showInterstitial: Boolean,
        interstitialInterval: Int,
        closeButtonDelay: Int,
        autoLoadAdv: String,
        advCpTime: Int?,
        yyAdvStatus: String,
        adLogStatus: String
    ) {
        context.dataStore.edit { prefs ->
            prefs[AD_SHOW_INTERSTITIAL] = showInterstitial
            prefs[ZP_NUM] = interstitialInterval
            prefs[BACK_NUM] = closeButtonDelay
            prefs[AUTO_LOAD_ADV] = autoLoadAdv
            if (advCpTime != null) {
                prefs[ADV_CP_TIME] = advCpTime
            }
            prefs[yyadvstatus] = yyAdvStatus
            prefs[AD_LOG_STATUS] = adLogStatus
        }
    }

    // 只保留 position >= 0 的项，hiddle 非 0 视为可见；首页（position 0）缺省为可见
    suspend fun saveBottomTabVisibility(items: List<AdPlacementGroupItem>) {
        // A repeated position keeps the last item. Example: positions (0, hiddle 1), (1, hiddle
        // 0), (-1, hiddle 1) give {0=true, 1=false}.
        val visibility = items.filter { it.position >= 0 }.associate { it.position to (it.hiddle != 0) }
        // With no position 0 item, the home tab is stored as visible.
        val homeVisible = visibility[0] ?: true
        context.dataStore.edit { prefs ->
            prefs[BOTTOM_TAB_VISIBILITY_JSON] = gson.toJson(visibility)
            prefs[BOTTOM_HOME_TAB_VISIBLE] = homeVisible
        }
    }

    suspend fun saveActivateId(activateId: Int) {
        context.dataStore.edit { prefs -> prefs[ACTIVATE_ID] = activateId }
    }

    suspend fun saveAccessToken(token: String) {
        context.dataStore.edit { prefs -> prefs[TOKEN] = token }
    }

    suspend fun saveRefreshToken(token: String) {
        context.dataStore.edit { prefs -> prefs[REFRESH_TOKEN] = token }
    }

    fun getRefreshToken(): String {
        return runBlocking { context.dataStore.data.first()[REFRESH_TOKEN].orEmpty() }
    }

    val oaid: String? get() = runBlocking { context.dataStore.data.first()[OAID] }

    val imei: String? get() = runBlocking { context.dataStore.data.first()[IMEI] }

    suspend fun saveRewardedEcpmYuan(ecpmYuan: Double) {
        context.dataStore.edit { prefs -> prefs[REWARDED_ECPM_YUAN] = ecpmYuan.toString() }
    }

    suspend fun saveDeviceId(deviceId: String) {
        context.dataStore.edit { prefs -> prefs[DEVICE_ID] = deviceId }
    }

    suspend fun updateFk(fk: Int, source: String, role: Int?) {
        // oldFk is read outside the edit and is used only for the log line, so it can differ from
        // the value the edit actually overwrote.
        val oldFk = context.dataStore.data.first()[FK]
        val updatedAt = System.currentTimeMillis()
        context.dataStore.edit { prefs ->
            prefs[FK] = fk
            prefs[FK_UPDATED_AT] = updatedAt
        }
        Timber.d("fk缓存更新: source=$source, role=${role ?: "unknown"}, old=${oldFk ?: "null"}, new=$fk, updatedAt=$updatedAt")
    }

    suspend fun saveFlowType(flowType: Int) {
        context.dataStore.edit { prefs -> prefs[FLOW_TYPE] = flowType }
    }

    suspend fun saveFuliInterstitialPolicies(tasks: List<FuliTaskItem>) {
        val updatedAt = System.currentTimeMillis()
        val policies = LinkedHashMap<Int, FuliInterstitialPolicy>()
        // Entries with flowType <= 0 are skipped. A repeated flowType keeps the last item. Every
        // entry shares one updatedAt. The saved JSON replaces all earlier policies, so flowTypes
        // missing from tasks lose their policy.
        for (item in tasks.asSequence().filter { it.flowType > 0 }) {
            policies[item.flowType] = FuliInterstitialPolicy(
                item.flowType,
                item.taskKey,
                item.interstitialEnabled,
                item.interstitialRewardRatio,
                item.interstitialRewardMode,
                updatedAt
            )
        }
        context.dataStore.edit { prefs -> prefs[FULI_INTERSTITIAL_POLICY_JSON] = gson.toJson(policies) }
    }

    suspend fun saveWxAppId(appId: String) {
        context.dataStore.edit { prefs -> prefs[WX_APPID] = appId }
    }

    /**
     * IS_LOGGED_IN is set to false rather than removed, so readers see an explicit false. After
     * this runs, USER_ID_INT reads as 0. The page cache is left in place and is gated by its
     * stored owner id.
     */
    suspend fun clearUserSession() {
        context.dataStore.edit { prefs ->
            prefs.remove(TOKEN)
            prefs.remove(REFRESH_TOKEN)
            prefs.remove(USER_ID_INT)
            prefs.remove(USER_UID)
            prefs.remove(USER_ACCOUNT)
            prefs.remove(USER_NAME)
            prefs.remove(USER_AVATAR)
            prefs.remove(USER_CODE)
            prefs.remove(USER_REALNAME)
            prefs.remove(USER_CARDNO)
            prefs[IS_LOGGED_IN] = false
        }
    }

    // 未设置或非正数时按 20 保存
    suspend fun saveQuestionFkMax(max: Int) {
        // 0 or -5 is stored as 20, and 30 is stored as 30.
        val value = max.takeIf { it > 0 } ?: 20
        context.dataStore.edit { prefs -> prefs[QUESTION_FK_MAX] = value }
        Timber.d("questionfKMax缓存更新: $value")
    }

    suspend fun saveAdMaxAmount(amount: Double) {
        context.dataStore.edit { prefs -> prefs[AD_MAX_AMOUNT] = amount.toString() }
    }

    suspend fun saveBeian(beian: String) {
        context.dataStore.edit { prefs -> prefs[BEIAN] = beian }
    }

    suspend fun saveCaipuDrawAdInterval(interval: Int) {
        context.dataStore.edit { prefs -> prefs[CAIPU_DRAW_AD_INTERVAL] = interval }
    }

    suspend fun saveTeenModeState(enabled: Boolean, hasPassword: Boolean, updatedAt: Long) {
        context.dataStore.edit { prefs ->
            prefs[SAVE_TEEN_MODE_ENABLED] = enabled
            prefs[SAVE_TEEN_MODE_HAS_PASSWORD] = hasPassword
            prefs[SAVE_TEEN_MODE_UPDATED_AT] = updatedAt
        }
    }

    suspend fun saveFuliName(name: String) {
        context.dataStore.edit { prefs -> prefs[FULI_NAME] = name }
    }

    suspend fun saveUserInfo(
        userId: Int,
        uid: String,
        account: String,
        name: String,
        avatar: String,
        code: String
    ) {
        // One edit writes the profile and IS_LOGGED_IN = true together, so observers never see a
        // half-saved login. USER_REALNAME and USER_CARDNO are not written here.
        context.dataStore.edit { prefs ->
            prefs[USER_ID_INT] = userId
            prefs[USER_UID] = uid
            prefs[USER_ACCOUNT] = account
            prefs[USER_NAME] = name
            prefs[USER_AVATAR] = avatar
            prefs[USER_CODE] = code
            prefs[IS_LOGGED_IN] = true
        }
    }

    suspend fun saveInviteConfigJson(json: String) {
        context.dataStore.edit { prefs -> prefs[INVITE_CONFIG_JSON] = json }
    }

    // 仅接受 0 或 1，其他值不保存
    suspend fun saveWxShareStatus(status: Int?) {
        // A null status also returns early, leaving the previous value unchanged.
        val value = when (status) {
            0 -> 0
            1 -> 1
            else -> return
        }
        context.dataStore.edit { prefs -> prefs[WX_SHARE_STATUS] = value }
        Timber.d("wxShareStatus缓存更新: $value")
    }

    suspend fun saveUserAgreementUrl(url: String) {
        context.dataStore.edit { prefs -> prefs[SAVE_USER_AGREEMENT_URL] = url }
    }

    suspend fun savePrivacyPolicyUrl(url: String) {
        context.dataStore.edit { prefs -> prefs[SAVE_PRIVACY_POLICY_URL] = url }
    }

    /** Loads the stored preferences, so the synchronous getters after it find them read. */
    suspend fun refresh() {
        context.dataStore.data.first()
    }

    /** The privacy dialog's addresses: the ones the server config stored, else the built-in ones. */
    suspend fun readMessage(): PrivacyState {
        val prefs = context.dataStore.data.first()
        return PrivacyState(
            prefs[SAVE_USER_AGREEMENT_URL]?.takeIf { it.isNotBlank() } ?: getUserAgreementUrl(),
            prefs[SAVE_PRIVACY_POLICY_URL]?.takeIf { it.isNotBlank() } ?: getPrivacyPolicyUrl(),
        )
    }

    // 累加指定日期的使用时长（秒），返回累加后的总数；seconds <= 0 时只读取
    suspend fun addTeenModeUsageSeconds(dateKey: String, seconds: Int): Int {
        // Zero or negative seconds never write anything; the call only reads the current total.
        if (seconds <= 0) {
            return getTeenModeUsageSeconds(dateKey)
        }
        var total = 0
        context.dataStore.edit { prefs ->
            val current = if (prefs[SAVE_TEEN_MODE_USAGE_DATE] == dateKey) {
                prefs[SAVE_TEEN_MODE_USAGE_SECONDS] ?: 0
            } else {
                0
            }
            total = current + seconds
            prefs[SAVE_TEEN_MODE_USAGE_DATE] = dateKey
            prefs[SAVE_TEEN_MODE_USAGE_SECONDS] = total
        }
        return total
    }

    // 累加指定日期的阅读时长（秒），返回当日总数；换日从 0 重新累计
    suspend fun addReadingSeconds(seconds: Int, dateKey: String): Int {
        var total = 0
        context.dataStore.edit { prefs ->
            val current = if (prefs[READING_DATE] == dateKey) prefs[READING_SECONDS] ?: 0 else 0
            total = current + seconds.coerceAtLeast(0)
            prefs[READING_DATE] = dateKey
            prefs[READING_SECONDS] = total
        }
        return total
    }

    // 阅读奖励目标分钟数，未配置时 30 分钟
    suspend fun readRewardMinutes(): Int = context.dataStore.data.first()[READ_REWARD_MINUTES] ?: 30

    suspend fun hasRewardedToday(dateKey: String): Boolean =
        context.dataStore.data.first()[READ_REWARDED_DATE] == dateKey

    fun shouldShowFuliInterstitial(flowType: Int): Boolean {
        // All four conditions must hold: a positive flowType, fk not equal to 1, the global
        // interstitial switch on, and a stored policy for this flowType with interstitialEnabled.
        // Each check is a separate blocking read, so no single snapshot covers all of them.
        if (flowType > 0 && getFk() != 1 && isInterstitialEnabled()) {
            val policy = runBlocking { readFuliInterstitialPolicies()[flowType] }
            if (policy != null && policy.interstitialEnabled) {
                return true
            }
        }
        return false
    }

    suspend fun clearFuliPageCache() {
        context.dataStore.edit { prefs ->
            prefs.remove(FULI_PAGE_CACHE_JSON)
            prefs.remove(FULI_PAGE_CACHE_USER_ID)
        }
    }

    /** The desktop widget config as the server last sent it (JSON), or null. */
    suspend fun readDesktopWidgetConfig(): String? = context.dataStore.data.first()[DESKTOP_WIDGET_CONFIG_JSON]

    suspend fun saveDesktopWidgetConfig(json: String) {
        context.dataStore.edit { prefs -> prefs[DESKTOP_WIDGET_CONFIG_JSON] = json }
    }

    fun getUserId(): Int {
        return runBlocking { context.dataStore.data.first()[USER_ID_INT] ?: 0 }
    }

    fun getToken(): String {
        return runBlocking { context.dataStore.data.first()[TOKEN].orEmpty() }
    }

    suspend fun getFuliPageCache(): FuliPageResponse? {
        val prefs = context.dataStore.data.first()
        val json = prefs[FULI_PAGE_CACHE_JSON]
        val cachedUserId = prefs[FULI_PAGE_CACHE_USER_ID]
        val currentUserId = prefs[USER_ID_INT] ?: 0
        return json.resolveFuliPageResponse(cachedUserId, currentUserId)
    }

    fun getDeviceId(): String {
        return runBlocking { context.dataStore.data.first()[DEVICE_ID].orEmpty() }
    }

    /** The stored device id, null when none is stored yet. */
    fun getDeviceFkSync(): String? = getDeviceId().ifEmpty { null }

    fun getWxAppId(): String {
        return runBlocking { context.dataStore.data.first()[WX_APPID].orEmpty() }
    }

    fun getCpTabCount(index: Int): Int {
        if (index >= 0) {
            // parseCpTabs already clamps counts to at least 0. A negative index, a missing "cpN"
            // key, or blank or invalid JSON all yield 0.
            val count = runBlocking { cpTabsFlow.first() }["cp$index"]
            if (count != null && count >= 0) {
                return count
            }
        }
        return 0
    }

    fun getBeian(): String {
        return runBlocking { context.dataStore.data.first()[BEIAN].orEmpty() }
    }

    fun getRewardedEcpmYuan(): Double {
        // A missing or non-numeric string reads as 0.0.
        return runBlocking { context.dataStore.data.first()[REWARDED_ECPM_YUAN]?.toDoubleOrNull() ?: 0.0 }
    }

    fun getFk(): Int {
        return runBlocking { context.dataStore.data.first()[FK] ?: 0 }
    }

    /** The stored fk, or null while none was saved (the splash preloads the novel banner once fk is known). */
    fun splashState(): Int? = runBlocking { context.dataStore.data.first()[FK] }

    fun getActivateId(): Int? {
        return runBlocking { context.dataStore.data.first()[ACTIVATE_ID] }
    }

    fun getFuliName(): String {
        return runBlocking { context.dataStore.data.first()[FULI_NAME].orEmpty() }
    }

    fun getInviteConfigJson(): String {
        return runBlocking { context.dataStore.data.first()[INVITE_CONFIG_JSON].orEmpty() }
    }

    fun getPushConfigJson(): String {
        return runBlocking { context.dataStore.data.first()[PUSH_CONFIG_JSON].orEmpty() }
    }

    fun getAdMaxAmount(): Double {
        return runBlocking { context.dataStore.data.first()[AD_MAX_AMOUNT]?.toDoubleOrNull() ?: 0.0 }
    }

    fun getAdvCoin(): Double {
        return runBlocking { context.dataStore.data.first()[ADV_COIN]?.toDoubleOrNull() ?: 0.0 }
    }

    // 青少年模式每日可用分钟数，未配置时 40 分钟
    fun getTeenModeLimitMinutes(): Int = runBlocking { context.dataStore.data.first()[SAVE_TEEN_MODE_LIMIT_MINUTES] ?: 40 }

    // 监护人密码解锁的日期：当日不再锁定
    fun getTeenModeUnlockedDate(): String? = runBlocking { context.dataStore.data.first()[SAVE_TEEN_MODE_UNLOCKED_DATE] }

    suspend fun saveTeenModeUnlockedDate(dateKey: String) {
        context.dataStore.edit { prefs -> prefs[SAVE_TEEN_MODE_UNLOCKED_DATE] = dateKey }
    }

    fun getTeenModeUsageSeconds(dateKey: String): Int {
        return runBlocking {
            val prefs = context.dataStore.data.first()
            if (prefs[SAVE_TEEN_MODE_USAGE_DATE] == dateKey) {
                prefs[SAVE_TEEN_MODE_USAGE_SECONDS] ?: 0
            } else {
                0
            }
        }
    }

    fun getLanguage(): String {
        return runBlocking { context.dataStore.data.first()[LANGUAGE].orEmpty() }
    }

    fun getFlowType(): Int {
        return runBlocking { context.dataStore.data.first()[FLOW_TYPE] ?: 0 }
    }

    fun getCachedPublicIp(): String {
        return runBlocking { context.dataStore.data.first()[CACHED_PUBLIC_IP].orEmpty() }
    }

    fun getIpAddress(): String {
        return runBlocking { context.dataStore.data.first()[IP_ADDRESS].orEmpty() }
    }

    fun getDhRate(): Double {
        return runBlocking { context.dataStore.data.first()[APP_DHRATE]?.toDoubleOrNull() ?: 0.0 }
    }

    /** "0" switches the ad status reports off. */
    fun getAdStatusReportSwitch(): String {
        return runBlocking { context.dataStore.data.first()[AD_LOG_STATUS].orEmpty() }
    }

    /** "0" switches the user-event reports off. */
    fun getUserEventSwitch(): String {
        return runBlocking { context.dataStore.data.first()[EVENT_ENABLED].orEmpty() }
    }

    /** "1" lets the device-info upload count the installed apps. */
    fun isAppListCollectEnabled(): Boolean {
        return runBlocking { context.dataStore.data.first()[APP_LIST_ENABLED] } == "1"
    }

    fun readAdInterstitialInterval(): Int {
        return runBlocking { context.dataStore.data.first()[ZP_NUM] ?: 0 }
    }

    fun readAdAdvCpTime(): Int {
        return runBlocking { context.dataStore.data.first()[ADV_CP_TIME] ?: 0 }
    }

    /** True once the device info has been uploaded (nothing new to send). */
    fun nowCheck(): Boolean {
        return runBlocking { context.dataStore.data.first()[DEVICE_INFO_UPLOADED] } == true
    }

    /** Marks the device info as uploaded. */
    suspend fun clearDeviceInfoChange() {
        context.dataStore.edit { it[DEVICE_INFO_UPLOADED] = true }
    }

    suspend fun saveDhRate(rate: Double) {
        context.dataStore.edit { it[APP_DHRATE] = rate.toString() }
    }
    /** Stores the ad status report switch ("0" = off) the placement response carries. */
    suspend fun setAdlogstatus(status: String) {
        context.dataStore.edit { it[AD_LOG_STATUS] = status }
    }

    /** The splash config's home-tab switch (whether the bottom bar shows the home tab). */
    suspend fun saveBottomHomeTabVisible(visible: Boolean) {
        context.dataStore.edit { it[BOTTOM_HOME_TAB_VISIBLE] = visible }
    }

    /** The splash config's ad show position; null removes it. */
    suspend fun saveSplashShowPosition(showPosition: Int?) {
        context.dataStore.edit { writeShowPosition(it, showPosition) }
    }

    /** The placement's auto-load switch ("1" lets the main screen preload a rewarded video). */
    fun autoLoadAdvFlag(): String {
        return runBlocking { context.dataStore.data.first()[AUTO_LOAD_ADV].orEmpty() }
    }

    fun autoLoadFlag(): String = autoLoadAdvFlag()

    /** The signed-in user's id (0 when none is stored). */
    fun userId(): Int = runBlocking { userIdFlow.first() }

    /** Whether the bottom bar shows the home tab (the splash config's switch); shown when nothing is stored. */
    suspend fun readShowHomeTab(): Boolean = context.dataStore.data.first()[BOTTOM_HOME_TAB_VISIBLE] ?: true

    val showHomeTabFlow: Flow<Boolean> = context.dataStore.data.map { it[BOTTOM_HOME_TAB_VISIBLE] ?: true }

    /** Tab position -> visible, as saveBottomTabVisibility stored it. */
    suspend fun readTabVisibility(): Map<Int, Boolean> = tabVisibilityFlow.first()

    /** The main screen's last selected tab, null when none was stored. */
    suspend fun readSelectedTab(): Int? = context.dataStore.data.first()[SELECTED_TAB]

    val selectedTabFlow: Flow<Int?> = context.dataStore.data.map { it[SELECTED_TAB] }

    /** "1" lets the fuli withdraw preload its ads (the placement response's autoLoadAdv switch). */
    fun adPreloadSwitch(): String = autoLoadAdvFlag()

    /** The reserve task's ad switch ("1" = on), the placement response's yyadvstatus; readPolicyFlag reads it at once. */
    suspend fun readCommonConfig(): String = context.dataStore.data.first()[yyadvstatus].orEmpty()

    fun readPolicyFlag(): String = runBlocking { readCommonConfig() }

    /** How long (ms) a fuli rewarded video may take to load: the ad flow's 20 s load limit. */
    fun rewardedAdLoadTimeout(): Int = 20_000

    /** The exchange rate that gates the mine page's VIP and invite section (shown below 1.0); 0 when none is stored. */
    fun readAppRate(): Double {
        return runBlocking { context.dataStore.data.first()[APP_RATE]?.toDoubleOrNull() ?: 0.0 }
    }

    /** readAppRate under the name the mine page's refresh (refreshUserData) reads it by. */
    fun balance(): Double = readAppRate()

    /** The mine page's switch: the background music setting (on unless stored off). */
    fun readSettingEnabled(): Boolean = runBlocking { musicOnFlow.first() }

    /** Stores the background music setting (the quiz's music switch, through HomeViewModel.saveFlag). */
    suspend fun setStepReadingPopupMuted(value: Boolean) { context.dataStore.edit { it[MUSIC_ON] = value } }

    fun readCachedVipJson(): String? = runBlocking { context.dataStore.data.first()[SaveVipListJson] }

    fun readCachedConfigJson(): String? = runBlocking { context.dataStore.data.first()[CONFIG_LIST_JSON] }

    suspend fun saveBottomTab(visible: Boolean) = saveBottomHomeTabVisible(visible)

    /** The quiz's top withdraw module shows in fuli mode (fk 1). */
    fun isShowWithdraw(): Boolean = getFk() == 1

    fun getAutoLoadAdv(): String = autoLoadAdvFlag()

    /** The round cap of the quiz in fuli mode; 20 until the server sent one (as saveQuestionFkMax stores it). */
    suspend fun getHongbaoMax(): Int = context.dataStore.data.first()[QUESTION_FK_MAX] ?: 20

    /** The (masked) ID number of the real-name check, or null. */
    suspend fun getIdCardNo(): String? = context.dataStore.data.first()[USER_CARDNO]

    /** Whether the server asks for the real-name check ("1"). */
    suspend fun isRealNameRequired(): Boolean = context.dataStore.data.first()[SAVE_TWOAUTH_ENABLED] == "1"

    /** The actions the real-name check covers ("answer", "withdraw", "mine", "all" or a list of them). */
    suspend fun getRealNameScope(): String? = context.dataStore.data.first()[SAVE_TWOAUTH_SCENES]

    /** The novel ViewModel's names: review mode is fk, the config list JSON holds the novel reward keys. */
    fun reviewMode(): Int = getFk()
    fun rewardedEcpmYuan(): Double = getRewardedEcpmYuan()
    fun dhRate(): Double = getDhRate()
    suspend fun updateReviewMode(fk: Int, source: String, role: Int?) = updateFk(fk, source, role)
    fun token(): String = getToken()
    fun deviceId(): String = getDeviceId()
    /** The device id the novel chest query connects the socket with. */
    fun getProductId(): String = getDeviceId()
    fun novelRewardConfigJson(): String? = readCachedConfigJson()
    /** The red bag/chest config fetch's names (RedBagConfigFetchJob): review mode, the rewarded eCPM, the coin rate. */
    fun readRewardMode(): Int = getFk()
    fun readRewardedEcpmYuan(): Double = getRewardedEcpmYuan()
    fun readAdShowPosition(): Double = getDhRate()
    /** The welfare page's load (BuildFuliPageState): the coin rate, the exchange rate, review mode, the welfare name as it changes, the cached page. */
    fun readRate(): Double = readAppRate()
    fun readDhRate(): Double = getDhRate()
    fun readReviewMode(): Int = getFk()
    fun readFuliName(): Flow<String> = context.dataStore.data.map { it[FULI_NAME].orEmpty() }
    suspend fun readCachedFuliPage(): FuliPageResponse? = getFuliPageCache()

    /** The theme the theme settings page chose (ThemeController's modes), 0 (follow the system) when none was chosen. */
    fun readThemeMode(): Int = runBlocking { context.dataStore.data.first()[THEME_MODE] ?: 0 }
    suspend fun saveThemeMode(mode: Int) { context.dataStore.edit { it[THEME_MODE] = mode } }
    /** The platform the reading progress reports (ReadingProgressSave's os). */
    fun osName(): String = AppConstants.platform
    /** The review mode (fk) and the rewarded eCPM caches as the novel ViewModel's collectors read them (ChapterStateCollector, ReaderFeedCollector). */
    val stateHolder: Flow<Int> get() = modeFlow
    val feedAdEnabled: Flow<Double> get() = statusFlow

    /** The rewarded task's flow type, under the name the welfare reward launch ([RewardLaunchCoroutine]) calls. */
    suspend fun saveRewardFlowType(flowType: Int) = saveFlowType(flowType)

    /** "1" lets the quiz preload its next red-packet video (CaipuMineLambda kind 9): the placement's auto-load switch. */
    fun rewardPreloadFlag(): String = autoLoadAdvFlag()

    /** Whether background music is on (the music_on setting), as the main page's music effect asks it. */
    fun isBgMusicEnabled(): Boolean = readSettingEnabled()
}

/** Stores the device's OAID (MainViewModel.fetchDeviceIds). */
fun MutablePreferences.saveOaid(oaid: String) {
    this[AppPreferences.OAID] = oaid
}

/** Stores the device's IMEI (MainViewModel.fetchDeviceIds). */
fun MutablePreferences.saveImei(imei: String) {
    this[AppPreferences.IMEI] = imei
}
