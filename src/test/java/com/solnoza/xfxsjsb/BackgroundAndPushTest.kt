package com.solnoza.xfxsjsb

import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.Lifecycle
import androidx.test.platform.app.InstrumentationRegistry
import com.xiaomi.mipush.sdk.MiPushMessage
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.push.receiver.XiaomiPushReceiver
import com.zq.zqbao.service.WebSocketService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The socket service stops when the app goes to the background; a notification click opens its route. */
class BackgroundAndPushTest : AppTest() {
    @Test
    fun theSocketServiceStopsInTheBackground() {
        val scenario = launch()
        awaitText("书架")
        scenario.moveToState(Lifecycle.State.CREATED)
        awaitMain("the service stopped") {
            generateSequence { shadowOf(app).nextStoppedService }.any { it.component?.className == WebSocketService::class.java.name }
        }
        assertFalse(WebSocketService.isAppInForeground)
    }

    @Test
    fun aNotificationClickOpensItsRoute() {
        val scenario = launch()
        awaitText("书架")
        XiaomiPushReceiver().onNotificationMessageClicked(app,
            MiPushMessage("msg-9", "关于我们", "新版本介绍", mapOf("type" to "route", "target" to "caipu_about_us")))
        val click = shadowOf(app).nextStartedActivity
        // The launcher entry the click names is MainActivity; running, it gets the click as a new intent.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(click, 0)!!.activityInfo.name)
        scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, click) }
        awaitMain("the about-us page") { compose.onAllNodesWithText("版本 v", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
