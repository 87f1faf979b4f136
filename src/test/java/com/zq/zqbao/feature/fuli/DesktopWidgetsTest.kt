package com.zq.zqbao.feature.fuli

import android.appwidget.AppWidgetManager
import android.widget.TextView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.settings.AppPreferences
import com.solnoza.xfxsjsb.AppTest
import com.zq.zqbao.R
import com.zq.zqbao.feature.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * J36: a widget placed on the desktop (its provider's update) draws the server's config through
 * DesktopWidgetRefreshWorker, and DesktopWidgetRewardWorker pays the day's reward; both built by app/di's WorkerFactory.
 */
class DesktopWidgetsTest : AppTest() {
    @Test
    fun aPlacedWidgetShowsTheServersConfigAndItsReward() {
        launch()
        awaitText("书架")
        val user = server.accounts.check(AppPreferences(app).getToken()).first!!.userId
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(CaipuVivoRedPacketAtomicWidgetProvider::class.java, R.layout.fuli_desktop_widget)
        val text = { view: Int -> widgets.getViewFor(id).findViewById<TextView>(view)!!.text.toString() }
        awaitMain("the widget's config") { text(R.id.fuli_widget_subtitle) == "今日可领200金币" }

        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(DesktopWidgetRewardWorker::class.java))
        awaitMain("the reward") { text(R.id.fuli_widget_subtitle) == "今日奖励已领取" }
        assertEquals(200.0, server.fuli.coins(user), 0.0)
    }
}
