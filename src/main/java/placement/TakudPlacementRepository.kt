/*
 * Holds the API service and the app preferences that FetchPlacementAction uses for placement
 * requests and the stored adlogstatus.
 */
package placement

import app.settings.AppPreferences
import com.zq.zqbao.data.remote.api.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class TakudPlacementRepository(
    val apiService: ApiService,
     val prefs: AppPreferences
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
