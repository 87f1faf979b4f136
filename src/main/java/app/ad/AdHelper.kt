package app.ad

import app.settings.AppPreferences
import com.zq.zqbao.data.remote.api.ApiService

/**
 * The application's ad helper (singleton binding 19, built from the API and the preferences): the
 * application holds it from start-up; no member of it is called yet.
 */
class AdHelper(val apiService: ApiService, val prefs: AppPreferences)
