package com.zq.zqbao.feature.fuli

import android.content.Context
import app.settings.AppPreferences
import com.google.gson.Gson
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.DesktopWidgetConfigResponse
import com.zq.zqbao.data.remote.model.FuliActionResponse

/** The welfare calls the desktop widgets' workers make; FuliRepository2 adds the page's own on top. */
open class FuliRepositoryImpl(
    val context: Context,
    val apiService: ApiService,
    val prefs: AppPreferences
) {
    /** Fetches the widget config and keeps it for the widgets to draw from. */
    suspend fun refreshDesktopWidgetConfig(source: String): Result<DesktopWidgetConfigResponse> =
        fuliCall { apiService.getDesktopWidgetConfig(source) }.onSuccess { prefs.saveDesktopWidgetConfig(Gson().toJson(it)) }

    /** The widget's daily reward for having it on the desktop. */
    suspend fun claimDesktopWidgetReward(source: String): Result<FuliActionResponse> =
        fuliCall { apiService.claimDesktopWidgetReward(mapOf("source" to source)) }

    /** The last config kept, or the defaults. */
    suspend fun cachedDesktopWidgetConfig(): DesktopWidgetConfigResponse =
        prefs.readDesktopWidgetConfig()?.let { runCatching { Gson().fromJson(it, DesktopWidgetConfigResponse::class.java) }.getOrNull() }
            ?: DesktopWidgetConfigResponse()
}
