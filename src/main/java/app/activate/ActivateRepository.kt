package app.activate

import android.content.Context
import app.settings.AppPreferences
import base.BaseRepository
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.ActivateResponse
import com.zq.zqbao.data.remote.response.ResultState

/** The app's activation data source, on the server API and the preferences. */
class ActivateRepository(
    val context: Context,
    private val apiService: ApiService,
    private val prefs: AppPreferences,
) : BaseRepository() {
    /** Activates this install with the server and keeps the activation id it returns. */
    suspend fun activate(): Result<ActivateResponse> =
        when (val result = safeApiCall { apiService.activate() }) {
            is ResultState.Success -> {
                val response = result.data ?: ActivateResponse()
                response.activateId?.let { prefs.saveActivateId(it) }
                Result.success(response)
            }
            is ResultState.Error -> Result.failure(IllegalStateException("activate failed: code=${result.code}, msg=${result.message}"))
            else -> Result.failure(IllegalStateException("activate failed"))
        }
}
