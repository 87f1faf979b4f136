package com.zq.zqbao.feature.fuli

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import app.settings.AppPreferences
import com.solnoza.xfxsjsb.AppTest
import com.zq.zqbao.feature.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The comment-for-reward task from the earn tab: its sheet, a screenshot put to the presigned URL, the review. */
class CommentTaskTest : AppTest() {
    @Test
    fun aPickedScreenshotIsUploadedAndGoesToReview() {
        val scenario = launch()
        awaitText("赚钱")
        compose.onNodeWithText("赚钱").performClick()
        awaitText("每日签到")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("去评论"))
        compose.onNodeWithText("去评论").performClick()
        awaitText("上传截图获取2000金币")
        // The sheet's dialog window has no size under Robolectric: its buttons are pressed through their click actions.
        compose.onNodeWithText("点击上传截图", substring = true).performSemanticsAction(SemanticsActions.OnClick)
        val picked = Uri.fromFile(File(app.cacheDir, "review.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) })
        scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        }
        val user = sessionUserId()
        awaitMain("the upload") { compose.waitForIdle(); server.fuli.uploads.isNotEmpty() }
        // The sheet holds the screenshot's URL once the upload's answer is back: its placeholder goes.
        awaitMain("the screenshot shown") { compose.onAllNodesWithText("点击上传截图", substring = true).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("上传截图获取2000金币").performSemanticsAction(SemanticsActions.OnClick)
        awaitText("审核中，请耐心等待")
        val wallet = server.fuli.wallet(user)
        assertEquals("under_review", wallet.commentStatus)
        assertEquals(64, server.fuli.uploads.getValue(wallet.commentShot!!).size)
    }
}
