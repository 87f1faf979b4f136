/*
 * Drives FuliViewModel directly, with no screen, against a stub server and an in-memory Room
 * database. vm() builds the view model from the same backend's api, prefs and socket helper, so it
 * sees the guest session that the test signs in first. The page is awaited with no explicit load
 * call, so signing in must come before vm(). The test then opens the comment task's sheet through
 * LoadTaskCommentsAction and submits screenshots through FuliScreenshotSubmit, reading every
 * outcome from the view model's state flows rather than from return values.
 */
package com.zq.zqbao.feature.fuli

import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.ad.AdFlowManager
import app.ad.AdPlacementRepository
import app.ad.FlowContextCache
import app.ad.GroMoreAdManager
import app.ad.RewardedAdPromptCenter
import app.events.EventReporter
import app.user.UserRepository
import app.wechat.WechatManager
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class FuliVmTest {
    private val server = StubServer().start()
    private val backend = Backend(server)
    /**
     * allowMainThreadQueries lets DAO calls made on the Robolectric main looper pass Room's
     * main-thread check, which would otherwise throw.
     */
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()
    /**
     * JUnit builds a new instance per test, so each test gets its own server and database, and
     * both are closed here.
     */
    @After fun stop() { db.close(); server.close() }

    /**
     * One RewardedAdPromptCenter is shared by GroMoreAdManager and the view model, and
     * AdFlowManager gets the same placements and ad manager; each FlowContextCache is a separate
     * instance.
     */
    private fun vm(): FuliViewModel {
        val c = backend.context; val p = backend.prefs; val api = backend.api
        val prompts = RewardedAdPromptCenter(api, backend.socketHelper)
        val places = AdPlacementRepository(api, p, FlowContextCache())
        val ads = GroMoreAdManager(api, p, backend.socketHelper, FlowContextCache(), prompts, c)
        return FuliViewModel(FuliRepository2(c, api, p), FuliRepository(c, api, backend.socketHelper, p, OkHttpClient()),
            EventReporter(api, p), p, places, ads, AdFlowManager(p, places, ads), prompts, backend.socketHelper,
            db.userDao(), UserRepository(api, p, db.userDao(), c), OkHttpClient(), WechatManager(c, p), c)
    }

    @Test
    fun pageAndComment() {
        val guest = backend.signInAsGuest()
        val vm = vm()
        awaitMain("page") { !vm.uiState.value.isLoading }
        assertEquals(11, vm.taskListState.value.tasks.size)

        // The comment task's sheet, a submit without a screenshot refused, then the screenshot uploaded and under review.
        vm.viewModelScope.launch { LoadTaskCommentsAction(vm, vm.taskListState.value.tasks.first { it.isCommentTask() }).invoke() }
        awaitMain("sheet") { vm.commentSheetState.value != null }
        val sheet = vm.commentSheetState.value!!
        assertEquals(ReviewStatus.PendingUpload, sheet.status)
        // A URL that uploadScreenshot never returned gets the same refusal text as a missing
        // screenshot, and the sheet does not move to review.
        vm.viewModelScope.launch { FuliScreenshotSubmit(vm, sheet.copy(screenshotUrl = "https://files.invalid/comment/${guest.user.id}/a.jpg")).invoke() }
        awaitMain("comment") { vm.dayCardStateFlow.value != null }
        assertEquals("请上传评论截图", vm.dayCardStateFlow.value)
        // getOrThrow fails the test at once if the upload's Result is a failure, instead of
        // submitting with no URL.
        val url = runBlocking { vm.repository.uploadScreenshot("a.jpg", byteArrayOf(1, 2, 3)) }.getOrThrow()
        vm.viewModelScope.launch { FuliScreenshotSubmit(vm, sheet.copy(screenshotUrl = url)).invoke() }
        awaitMain("review") { vm.commentSheetState.value?.status == ReviewStatus.UnderReview }
        assertEquals("截图已提交，等待审核", vm.dayCardStateFlow.value)
    }
}
