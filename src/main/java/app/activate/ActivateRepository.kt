package app.activate

import android.content.Context
import app.settings.AppPreferences
import com.zq.zqbao.data.remote.api.ApiService

/** The app's activation data source, on the server API and the preferences. */
class ActivateRepository(
    val context: Context,
    private val apiService: ApiService,
    private val prefs: AppPreferences,
)
