/*
 * Tests the feedback effects and view models directly against a StubServer, signing in a guest
 * through track before each test. SubmitResultCoroutine is cast to a suspend CoroutineScope block
 * and invoked in runBlocking's scope. FetchFeedbackPageCoroutine is invoked directly.
 * submitTicket() submits through FeedbackFormViewModel, which gives the fetch test a ticket to
 * find.
 */
package com.zq.zqbao.feature.feedback

import androidx.compose.runtime.mutableStateOf
import com.zq.zqbao.data.remote.model.FeedbackPageResponse
import com.zq.zqbao.data.remote.model.FeedbackSubmitResponse
import kotlinx.coroutines.CoroutineScope
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/** Feedback and my tickets: the submit result's toast, a failed fetch of my tickets (view models; the feedback form, my tickets and a ticket's thread and reply run through MainActivity in MineMenuTest), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private val server = StubServer().start()
    private val backend = Backend(server)
    private val repository = FeedbackRepository(backend.api, backend.context)
    private var userId = 0

    @Before fun signIn() = runBlocking {
        val guest = backend.api.track(TrackRequest("Pixel", "android", "", "device-fb", "1.0.0")).data!!
        backend.prefs.saveAccessToken(guest.accessToken)
        userId = guest.user.id
    }

    @After fun stop() = server.close()

    /**
     * Loads the categories, submits under the first category's key and returns the form state once
     * submit returns.
     */
    private fun submitTicket(content: String, images: List<String>) = runBlocking {
        val form = FeedbackFormViewModel(repository)
        form.loadCategories()
        form.submit(form.state.value.categoryPicker.categories.first().key, content, "", images)
        form.state.value
    }

    @Test
    fun submitResultShowsTheServerToastOrTheDefaultOnceThenClearsIt() = runBlocking {
        val vm = FeedbackFormViewModel(repository)
        var submitted = 0
        // An empty toast falls back to "提交成功", while a non-empty one is shown as given.
        for ((toast, shown) in listOf("" to "提交成功", "已收到" to "已收到")) {
            vm.mutableState.value = FeedbackFormState(false, false, FeedbackPageResponse(), null, FeedbackSubmitResponse(1, toast))
            // The callback counts its calls, which shows how many responses the effect acted on.
            val effect = SubmitResultCoroutine(backend.context, vm, { submitted++; Unit }, mutableStateOf(vm.mutableState.value), null)
            @Suppress("UNCHECKED_CAST") (effect as suspend CoroutineScope.() -> Unit).invoke(this)
            assertEquals(shown, ShadowToast.getTextOfLatestToast())
            // The effect clears submitResponse after showing it, so each response is handled once.
            assertNull(vm.state.value.submitResponse)
        }
        assertEquals(2, submitted)
        // Without a response nothing happens.
        SubmitResultCoroutine(backend.context, vm, { submitted++; Unit }, mutableStateOf(vm.mutableState.value), null)
            .let { @Suppress("UNCHECKED_CAST") (it as suspend CoroutineScope.() -> Unit).invoke(this) }
        // With no response left, the callback is not called again.
        assertEquals(2, submitted)
    }

    @Test
    fun aFailedFetchEmptiesTheListAndShowsTheServerText() = runBlocking {
        submitTicket("一条", emptyList())
        val vm = MyFeedbackViewModel(repository)
        FetchFeedbackPageCoroutine(vm, false, null)()
        // The first fetch finds the one ticket just submitted.
        assertEquals(1, vm.state.value.list.size)

        // An empty token makes the next fetch fail with the server's login text.
        backend.prefs.saveAccessToken("")
        FetchFeedbackPageCoroutine(vm, true, null)()

        val state = vm.state.value
        assertEquals("请先登录", state.errorMessage)
        // The failure empties the list, resets total to 0, ends refreshing and leaves pageSize at
        // 10.
        assertTrue(state.list.isEmpty() && state.total == 0 && !state.isRefreshing)
        assertEquals(10, state.pageSize)
    }
}
