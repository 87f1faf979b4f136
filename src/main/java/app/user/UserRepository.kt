package app.user

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.settings.AppPreferences
import app.settings.dataStore
import base.BaseRepository
import com.zq.zqbao.data.local.db.dao.UserDao
import com.zq.zqbao.data.local.db.entity.UserEntity
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.api.TrackRequest
import com.zq.zqbao.data.remote.model.AppInitConfigResponse
import com.zq.zqbao.data.remote.model.TeenModePasswordRequest
import com.zq.zqbao.data.remote.model.TeenModeStateResponse
import com.zq.zqbao.data.remote.model.TrackResponse
import com.zq.zqbao.data.remote.response.ResultState

/**
 * The signed-in (or guest) user: the guest token from the server's track call and the user kept
 * in Room.
 */
class UserRepository(
    private val apiService: ApiService,
    private val prefs: AppPreferences,
    val userDao: UserDao,
    val context: Context,
) : BaseRepository() {
    val appContext: Context get() = context.applicationContext

    /** Registers this device as a guest (type 1) and returns the server's token and user. */
    suspend fun track(
        deviceModel: String?,
        platform: String?,
        ip: String?,
        deviceId: String?,
        version: String?,
        type: Int,
    ): Result<TrackResponse> {
        return when (val result = safeApiCall { apiService.track(TrackRequest(deviceModel, platform, ip, deviceId, version, type)) }) {
            is ResultState.Success -> Result.success(result.data)
            is ResultState.Error -> Result.failure(IllegalStateException("track failed: code=${result.code}, msg=${result.message}"))
            else -> Result.failure(IllegalStateException("track failed"))
        }
    }

    /** The device's public IP as last cached (MainViewModel's fetchIpBlock passes it to the track call). */
    suspend fun fetchIp(): String = prefs.getCachedPublicIp()

    /** Keeps the user of a track or login answer, with its tokens, as the current user. */
    suspend fun saveTrackResponse(response: TrackResponse) {
        val u = response.user
        userDao.insert(
            UserEntity(
                u.id, u.uid, u.account, u.name, u.realName, u.cardNo, u.phone, u.avatar, u.coin, u.cash,
                u.vitality, u.freezeCoin, u.freezeCash, u.vipLevel, u.withdrawAmount, u.role, u.agentLevel,
                u.loginType, u.status, u.music, u.channel, u.appVersion, u.code, u.parentCode, u.parentId,
                u.loginDate, response.accessToken, response.refreshToken, System.currentTimeMillis(),
            )
        )
    }

    private suspend fun <T> result(what: String, block: suspend () -> com.zq.zqbao.data.remote.response.ApiResponse<T>): Result<T> =
        when (val result = safeApiCall(block)) {
            is ResultState.Success -> Result.success(result.data)
            is ResultState.Error -> Result.failure(IllegalStateException(result.message ?: "$what failed (${result.code})"))
            else -> Result.failure(IllegalStateException("$what failed"))
        }

    /** The start config with the VIP levels and the named config values. */
    suspend fun fetchAppInitConfig(): Result<AppInitConfigResponse> = result("fetchAppInitConfig") { apiService.getAppInitConfig() }

    /**
     * The splash's config fetch: the start config kept in the settings that read it back (the mine tab's VIP levels
     * and named values, the push channels' keys, and the real-name gate's twoauth_* values, which the list names as
     * their keys are).
     */
    suspend fun fetchConfig(): Result<AppInitConfigResponse> = fetchAppInitConfig().onSuccess { config ->
        val gson = com.google.gson.Gson()
        context.dataStore.edit { p ->
            p[AppPreferences.SaveVipListJson] = gson.toJson(config.vipList)
            p[AppPreferences.CONFIG_LIST_JSON] = gson.toJson(config.configList)
            p[AppPreferences.PUSH_CONFIG_JSON] = gson.toJson(config.pushConfig)
            for (key in listOf(AppPreferences.SAVE_TWOAUTH_ENABLED, AppPreferences.SAVE_TWOAUTH_SCENES,
                    AppPreferences.SAVE_TWOAUTH_THRESHOLD, AppPreferences.SAVE_TWOAUTH_DAILY_FAIL_LIMIT)) {
                config.configList.lastOrNull { it.name == key.name }?.value?.let { p[key] = it } ?: p.remove(key)
            }
        }
    }

    /** The novel red bag/chest config (RedBagConfigFetchJob): the start config, kept as [fetchConfig] keeps it. */
    suspend fun fetchRedBagConfig(): Result<AppInitConfigResponse> = fetchConfig()

    /** Reloads the profile from the server into the kept user (tokens stay); null when it fails or nobody is kept. */
    suspend fun refreshUserInfo(): UserEntity? {
        val current = userDao.getCurrentUser() ?: return null
        val info = result("refreshUserInfo") { apiService.getUserInfo() }.getOrNull() ?: return null
        return info.toEntity(current.accessToken, current.refreshToken).also { userDao.insert(it) }
    }

    /** Signs out on the server; stored preferences and the kept user stay. */
    suspend fun exitLogin(): Result<Unit> = result("exitLogin") { apiService.exitLogin() }.map { }

    /** Cancels the account on the server (the caller then wipes local data and registers a new guest). */
    suspend fun logout(): Result<Unit> = result("logout") { apiService.cancelAccount() }.map { }

    /** Registers this device as a new guest (after its account was cancelled): the guest track call with the device's auth value. */
    suspend fun register(phoneCode: String, auth: String, ua: String, version: String): Result<TrackResponse> =
        track(android.os.Build.MODEL, "android", null, auth, version, 1)

    /** The novel ViewModel's shelf and progress calls: the server's novel endpoints; a failure gives nothing. */
    private val novels by lazy { com.solnoza.reader.feature.novel.NovelRepository(apiService) }
    suspend fun loadBookshelf(): List<com.solnoza.reader.feature.novel.BookItem> = runCatching { novels.getBookshelf() }.getOrDefault(emptyList())
    suspend fun addToBookshelf(bookId: Long) { runCatching { novels.addToBookshelf(bookId) } }
    suspend fun removeFromBookshelf(bookId: Long) { runCatching { novels.removeFromBookshelf(bookId) } }
    suspend fun syncReadingProgress(bookId: Long, chapterId: Long, chapterNo: Int, pageIndex: Int) {
        runCatching { novels.saveReadingProgress(bookId, chapterId, chapterNo, 0, 0f, pageIndex.toString(), null) }
    }
    suspend fun refreshUserInfo(reason: String): UserEntity? = refreshUserInfo()

    /** Teen mode on the server; each answer's state is kept in the preferences (isTeenModeEnabled, hasTeenPassword). */
    suspend fun getTeenModeState(): Result<TeenModeStateResponse> = result("getTeenModeState") { apiService.getTeenModeState() }.onSuccess { keepTeenMode(it) }

    /** Opens teen mode; a non-null [password] is set first, null opens it with the password already set. */
    suspend fun openTeenMode(password: String?): Result<TeenModeStateResponse> =
        result("openTeenMode") { apiService.openTeenMode(TeenModePasswordRequest(password)) }.onSuccess { keepTeenMode(it) }

    /** Checks the guardian password (the daily usage lock); a wrong one fails with the server's message. */
    suspend fun verifyTeenModePassword(password: String): Result<Unit> =
        result("verifyTeenModePassword") { apiService.verifyTeenModePassword(TeenModePasswordRequest(password)) }.map { }

    /** Closes teen mode with its password; a wrong one fails with the server's message. */
    suspend fun closeTeenMode(password: String): Result<TeenModeStateResponse> =
        result("closeTeenMode") { apiService.closeTeenMode(TeenModePasswordRequest(password)) }.onSuccess { keepTeenMode(it) }

    private suspend fun keepTeenMode(state: TeenModeStateResponse) = prefs.saveTeenModeState(state.enabled, state.hasPassword, state.updatedAt)

    /** [track] as the user-init block calls it: a guest (type 1) of this model on Android ([channel] goes in the request headers). */
    suspend fun track(channel: String, ip: String?, deviceId: String?, appVersion: String?): Result<TrackResponse> =
        track(android.os.Build.MODEL, "android", ip, deviceId, appVersion, 1)

    suspend fun saveTrackResult(response: TrackResponse) = saveTrackResponse(response)
}
