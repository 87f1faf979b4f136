/*
 * Wraps the version-check call in BaseRepository's safeApiCall, so a thrown error or a failed
 * response code arrives as ResultState.Error, and turns that state into a Kotlin Result.
 */
package app.version

import app.support.AppConfig
import base.BaseRepository
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.VersionCheckResponse
import com.zq.zqbao.data.remote.response.ResultState

/** Asks the server whether a newer app version is out for this platform and version. */
class VersionRepository(private val apiService: ApiService) : BaseRepository() {
    suspend fun checkVersion(): Result<VersionCheckResponse> {
        // An Error puts its code and message into the failure's text, and any other non-Success
        // state gives a failure without detail. Cancellation is not caught here, because
        // safeApiCall rethrows it.
        return when (val result = safeApiCall { apiService.checkVersion(AppConfig.platform, AppConfig.versionName) }) {
            is ResultState.Success -> Result.success(result.data)
            is ResultState.Error -> Result.failure(IllegalStateException("version check failed: code=${result.code}, msg=${result.message}"))
            else -> Result.failure(IllegalStateException("version check failed"))
        }
    }
}
