package com.zq.zqbao.feature.wechatgroup

import android.graphics.Bitmap
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.Arcade
import stubs.server.StubServer
import java.io.File

/** J62: the wechat_group dialog joins the group and saves its QR image to the gallery. */
@RunWith(RobolectricTestRunner::class)
class WechatGroupTest {
    @get:Rule val compose = createComposeRule()
    private val server = StubServer().start()
    private val arcade = Arcade(server).install()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    @Test
    fun joiningAddsTheUserAndSavesTheQrImage() {
        val guest = backend.signInAsGuest()
        val qr = File.createTempFile("group-qr", ".png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        arcade.wechatGroup["qrCodeUrl"] = qr.toURI().toString()
        val vm = WechatGroupViewModel(WechatGroupRepository(backend.api))
        var closed = false
        compose.setContent { WechatGroupButton({ closed = true }, null, vm) }

        compose.onNodeWithTag("wechat_group_join").performClick()
        awaitMain("the saved image") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("二维码已保存到相册", ShadowToast.getTextOfLatestToast())
        assertEquals(setOf(guest.user.id), arcade.members)
        compose.onNodeWithText("福利交流群").assertExists()

        compose.onNodeWithText("关闭").performClick()
        assertEquals(true, closed)
    }
}
