package com.zq.zqbao.feature.fuli

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import app.settings.AppPreferences
import com.solnoza.xfxsjsb.AppTest
import com.zq.zqbao.R
import com.zq.zqbao.feature.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The vivo widgets placed on the desktop (their providers' update broadcast) queue DesktopWidgetRefreshWorker, which
 * draws the server's config, and DesktopWidgetRewardWorker after it, which takes the day's reward; both built by app/di's WorkerFactory.
 */
class DesktopWidgetsTest : AppTest() {
    @Test
    fun aPlacedWidgetShowsTheServersConfigAndItsReward() {
        launch()
        awaitText("书架")
        val user = sessionUserId()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Placed by the launcher: its update broadcast reaches each vivo provider through the manifest.
        val ids = CaipuAppWidgetProvider.providers.drop(1).mapIndexed { i, provider ->
            widgets.bindAppWidgetId(100 + i, ComponentName(app, provider))
            app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(100 + i)))
            100 + i
        }
        val text = { view: Int -> ids.map { widgets.getViewFor(it)?.findViewById<TextView>(view)?.text?.toString() }.distinct().singleOrNull() }
        // The server's config says the day's reward is taken; three updates, paid once.
        awaitMain("the reward") { text(R.id.fuli_widget_subtitle) == "今日奖励已领取" }
        assertEquals(200.0, server.fuli.coins(user), 0.0)
    }
}
