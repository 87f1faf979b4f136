package com.zq.zqbao.feature.walker

import android.Manifest
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.settings.AppPreferences
import com.solnoza.xfxsjsb.AppTest
import com.solnoza.xfxsjsb.wxapi.WXEntryActivity
import com.solnoza.xfxsjsb.wxapi.answerFromWechat
import com.solnoza.xfxsjsb.wxapi.installWechat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zq.zqbao.feature.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import stubs.server.StubServer
import stubs.server.WalkerRoutes
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The walker page from the walker route of MainActivity, with its step service as the page starts it: the detector's
 * steps show live, are uploaded, and are exchanged for coins doubled by a rewarded video; the page's rules and
 * income records open with the server's data.
 */
class WalkerTest : AppTest() {
    /** Exchange open all day, a coin a step (at least 20), so a few detector events make a whole exchange. */
    private val walker = WalkerRoutes(server).install().apply { exchangeStartHour = 0; minExchangeSteps = 20L; stepCoinRate = 1.0 }

    @Test
    fun detectedStepsShowLiveAndAreExchangedForCoinsDoubledByAVideo() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val sensors = app.getSystemService(SensorManager::class.java)
        val detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR)
        shadowOf(sensors).addSensor(detector)
        server.placements["walker_reward"] = StubServer.AdPlacement("walker_reward", "rewarded", 33, "walker_reward",
            "walker_reward", listOf("walker-double-code"))
        openLink(launch(), "target" to "walker")
        awaitText("开始走路")
        val userId = sessionUserId()
        compose.onNodeWithText("开始走路").performClick()

        // The page started the step service: Robolectric records the start, and it is run from that intent.
        lateinit var service: Intent
        awaitMain("the step service", 10_000) {
            generateSequence { shadowOf(app).nextStartedService }
                .firstOrNull { it.component?.className == WalkerStepTrackingService::class.java.name && it.hasExtra("step_acquire_type") }
                ?.also { service = it } != null
        }
        Robolectric.buildService(WalkerStepTrackingService::class.java, service).create().startCommand(0, 1)
        awaitMain("the detector listener", 10_000) { shadowOf(sensors).listeners.isNotEmpty() }
        // The first step sets today's baseline; the next 40 are counted and uploaded at 1, 21 and 41.
        repeat(42) {
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(detector).setValues(floatArrayOf(1f)).setTimestamp(it.toLong()).build())
        }
        awaitText("41")
        awaitMain("the uploaded steps", 10_000) { walker.steps(userId) == 41L }
        awaitText("可兑换41金币")

        compose.onNodeWithText("可兑换41金币").performClick()
        awaitText("看视频翻倍领金币")
        compose.onNodeWithText("看视频翻倍领金币").performClick()
        awaitMain("the doubled exchange", 20_000) { server.accounts.user(userId)!!.coin == 82.0 }
        awaitText("已领取")
    }

    @Test
    fun weRunIsBoundFromTheAuthorizePrompt() {
        walker.stepAcquireType = "wechat_werun"
        installWechat(app)
        openLink(launch(), "target" to "walker")
        awaitText("开始走路")
        val userId = sessionUserId()
        compose.onNodeWithText("开始走路").performClick()
        awaitText("授权微信运动")
        compose.onNodeWithText("去授权").performClick()
        compose.waitForIdle()
        val resp = SendAuth.Resp().apply { code = server.accounts.issueWechatCode("openid-werun"); state = "wechat_walker_1"; errCode = 0 }
        Robolectric.buildActivity(WXEntryActivity::class.java, answerFromWechat(app, resp)).create()
        awaitMain("the WeRun bind", 10_000) { userId in walker.wechatBound }
    }

    @Test
    fun aGoogleFitSourceAsksForTheFitSignInBeforeWalking() {
        walker.stepAcquireType = "google_fit"
        openLink(launch(), "target" to "walker")
        awaitText("开始走路")
        compose.onNodeWithText("开始走路").performClick()
        awaitText("去开启")
        compose.onNodeWithText("去开启").performClick()
        // Composing on (waitForIdle) lets the page run its permission request.
        awaitMain("the Fit sign-in", 10_000) {
            compose.waitForIdle()
            generateSequence { shadowOf(app).nextStartedActivity }
                .any { it.component?.className == "com.google.android.gms.auth.api.signin.internal.SignInHubActivity" }
        }
    }

    @Test
    fun theRulesOpenWithTheServersRules() {
        openLink(launch(), "target" to "walker")
        awaitText("开始走路")
        compose.onNodeWithText("活动规则").performClick()
        awaitText("每日00:00后可将当日步数兑换为金币")
    }

    @Test
    fun theIncomeRecordsOpenWithTheServersDays() {
        openLink(launch(), "target" to "walker")
        awaitText("开始走路")
        compose.onNodeWithText("收益记录").performClick()
        awaitText(SimpleDateFormat("M月d日", Locale.getDefault()).format(Date()) + " 走了0步")
    }
}
