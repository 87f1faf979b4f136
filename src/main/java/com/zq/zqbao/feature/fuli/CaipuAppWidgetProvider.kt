package com.zq.zqbao.feature.fuli

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.RemoteViews
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.settings.AppPreferences
import com.google.gson.Gson
import com.zq.zqbao.R
import com.zq.zqbao.data.remote.model.DesktopWidgetConfigResponse
import kotlinx.coroutines.runBlocking

/**
 * The desktop widget: title and subtitle from the server's widget config; a tap opens the app at the
 * welfare page and claims the day's widget reward. An update asks DesktopWidgetRefreshWorker for a
 * fresh config and DesktopWidgetRewardWorker for the day's reward (the server pays it once a day).
 */
open class CaipuAppWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, manager: AppWidgetManager, appWidgetIds: IntArray) {
        render(context, manager, appWidgetIds)
        // The reward runs after the refresh, so the config it keeps (the day's reward taken) is the last one drawn.
        WorkManager.getInstance(context).beginUniqueWork("desktop_widget_refresh", ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.from(DesktopWidgetRefreshWorker::class.java))
            .then(OneTimeWorkRequest.from(DesktopWidgetRewardWorker::class.java)).enqueue()
    }

    companion object {
        /** Every widget provider the app declares. */
        @JvmField
        val providers: List<Class<out AppWidgetProvider>> = listOf(CaipuAppWidgetProvider::class.java,
            CaipuVivoSignAtomicWidgetProvider::class.java, CaipuVivoDramaAtomicWidgetProvider::class.java,
            CaipuVivoRedPacketAtomicWidgetProvider::class.java)

        /** Redraws every placed widget from the kept config. */
        fun updateAll(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            providers.forEach { render(context, manager, manager.getAppWidgetIds(ComponentName(context, it))) }
        }

        private fun render(context: Context, manager: AppWidgetManager, ids: IntArray) {
            if (ids.isEmpty()) return
            val config = runCatching {
                runBlocking { AppPreferences(context).readDesktopWidgetConfig() }
                    ?.let { Gson().fromJson(it, DesktopWidgetConfigResponse::class.java) }
            }.getOrNull() ?: DesktopWidgetConfigResponse()
            val views = RemoteViews(context.packageName, R.layout.fuli_desktop_widget)
            views.setTextViewText(R.id.fuli_widget_title, config.dynamicTitle.ifBlank { config.widgetTitle })
            views.setTextViewText(R.id.fuli_widget_subtitle, config.widgetRewardText.ifBlank { config.dynamicSubtitle.ifBlank { config.widgetSubtitle } })
            runCatching { views.setInt(R.id.fuli_widget_root, "setBackgroundColor", Color.parseColor(config.widgetBgColor)) }
            runCatching { views.setTextColor(R.id.fuli_widget_title, Color.parseColor(config.widgetTitleColor)) }
            runCatching { views.setTextColor(R.id.fuli_widget_subtitle, Color.parseColor(config.widgetSubtitleColor)) }
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launch ->
                launch.putExtra("deeplink", "fuli").putExtra("source", "desktop_widget")
                    .putExtra("targetType", config.targetType).putExtra("targetValue", config.targetValue)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                views.setOnClickPendingIntent(R.id.fuli_widget_root,
                    PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            }
            manager.updateAppWidget(ids, views)
        }
    }
}

/** vivo atomic widget, sign-in reward layout (sign_reward_2x2). */
class CaipuVivoSignAtomicWidgetProvider : CaipuAppWidgetProvider()

/** vivo atomic widget, drama recommendation layout (drama_recommend_4x2). */
class CaipuVivoDramaAtomicWidgetProvider : CaipuAppWidgetProvider()

/** vivo atomic widget, red packet layout (the default). */
class CaipuVivoRedPacketAtomicWidgetProvider : CaipuAppWidgetProvider()

object FuliUtils {
    /** Whether any of the app's widgets is placed on the desktop. */
    @JvmStatic
    fun hasWidgetOnDesktop(context: Context): Boolean {
        val manager = AppWidgetManager.getInstance(context) ?: return false
        return CaipuAppWidgetProvider.providers.any { manager.getAppWidgetIds(ComponentName(context, it)).isNotEmpty() }
    }
}
