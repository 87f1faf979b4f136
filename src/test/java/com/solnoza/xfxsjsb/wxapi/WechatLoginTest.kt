/*
 * Exercises the WeChat sign-in path without WeChat itself. installWechat registers a package in
 * Robolectric's package manager that the OpenSDK accepts, and answerFromWechat builds the intent
 * WeChat would send back. The test launches WXEntryActivity with that intent. The activity hands
 * the answer to the WechatManager held by the App class, whose authResults flow the test is
 * already collecting, and the code then signs in through AuthRepository against the StubServer.
 * AgentRoutesTest reuses both helpers for its transfer confirmation.
 */
package com.solnoza.xfxsjsb.wxapi

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import app.support.AppConstants
import app.wechat.WechatManager
import com.solnoza.xfxsjsb.feature.auth.AuthRepository
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.model.TrackResponse
import com.zq.zqbao.data.remote.response.ResultState
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubServer

/**
 * WeChat installed, signed with the certificate the OpenSDK's check compares (the hex in WXApiImplComm), its
 * metadata's API level new enough for the transfer confirmation.
 */
fun installWechat(app: Context) {
    // Reads the OpenSDK's own class file as text; ISO-8859-1 maps each byte to one char, so the
    // hex literal inside it can be matched with a regex.
    val sdkClass = IWXAPI::class.java.getResourceAsStream("WXApiImplComm.class")!!.readBytes().toString(Charsets.ISO_8859_1)
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        // The first run of hex digits starting with that prefix becomes the installed package's
        // signature, so it carries exactly what the SDK compares against.
        packageName = "com.tencent.mm"; signatures = arrayOf(Signature(Regex("308202eb[0-9a-f]+").find(sdkClass)!!.value))
        applicationInfo = ApplicationInfo().also { it.packageName = packageName
            it.metaData = Bundle().apply { putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 671100211) } } })
}

/** The intent WeChat sends back to the app's callback Activity, as the OpenSDK reads it. */
fun answerFromWechat(app: Context, resp: BaseResp): Intent {
    val content = "weixin://sendresp?appid=${AppConstants.wxAppId}"
    val sdk = 0x28000000
    // resp.toBundle writes the response's fields as extras for the SDK to read back in the
    // activity. The content, SDK version and package passed to the last extra are the same values
    // set in the other extras, so changing one without the others makes them disagree.
    return Intent(app, WXEntryActivity::class.java).putExtras(Bundle().also { resp.toBundle(it) })
        .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
        .putExtra("_mmessage_appPackage", "com.tencent.mm")
        .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdk, "com.tencent.mm"))
}

/** WeChat's auth answer reaches WXEntryActivity, its code signs in at /app/auth/wechat-login, the session is saved. */
@RunWith(WechatLoginTest.Runner::class)
@Config(application = WechatLoginTest.App::class)
class WechatLoginTest {
    /** The OpenSDK's class files carry no stack map frames; Robolectric's instrumentation writes them. */
    class Runner(test: Class<*>) : RobolectricTestRunner(test) {
        /**
         * Keeps the base configuration and adds the OpenSDK package to the packages Robolectric
         * instruments.
         */
        override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
            InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .addInstrumentedPackage("com.tencent.mm.opensdk").build()
    }

    /** Stands in for the Hilt graph the activity's entry point reads. */
    class App : Application(), GeneratedComponent, WXEntryActivity.WechatEntryPoint {
        /**
         * The test assigns this before the activity is built; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        override lateinit var wechatManager: WechatManager
    }

    private val server = StubServer().start()
    private val backend = Backend(server)
    private val app = ApplicationProvider.getApplicationContext<App>()

    @After fun stop() = server.close()

    @Test
    fun authAnswerSignsInAndSavesTheSession() = runBlocking {
        // Taken from the server config so that the app id embedded by answerFromWechat matches the
        // server's.
        AppConstants.wxAppId = server.config["wxAppId"] as String
        val manager = WechatManager(app, backend.prefs).also { app.wechatManager = it }
        // UNDISPATCHED starts collecting on this thread right away, so the subscription exists
        // before the activity emits. first skips the initial null.
        val authorized = async(start = CoroutineStart.UNDISPATCHED) { manager.authResults.first { it != null }!! }
        val resp = SendAuth.Resp().apply { code = server.accounts.issueWechatCode("openid-1"); state = "wechat_login_1"; errCode = 0 }

        val activity = Robolectric.buildActivity(WXEntryActivity::class.java, answerFromWechat(app, resp)).create().get()
        // WXEntryActivity finishes itself during create once it has handled the answer.
        assertTrue(activity.isFinishing)
        val result = authorized.await()
        assertEquals("login", WechatManager.typeFromState(result.state))

        val repository = AuthRepository(backend.api, backend.prefs)
        // A non-Success result fails the test here with a ClassCastException rather than an
        // assertion message.
        val session = (repository.wechatLogin(result.code!!) as ResultState.Success<TrackResponse>).data
        repository.saveLoginInfo(session)
        assertEquals(session.accessToken, backend.prefs.getToken())
        // The server linked the signed-in user to the openid the code was issued for.
        assertEquals("openid-1", server.accounts.user(session.user.id)!!.wechatOpenId)
        // A code signs in once.
        assertTrue(repository.wechatLogin(result.code!!) is ResultState.Error)
    }
}
