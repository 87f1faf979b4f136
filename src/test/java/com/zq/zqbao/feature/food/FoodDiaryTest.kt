package com.zq.zqbao.feature.food

import android.os.Looper
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import com.zq.zqbao.data.remote.model.SaveFoodRecordRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Kitchen
import stubs.server.StubServer

/** J54: the food diary's view model against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FoodDiaryTest {
    private val server = StubServer().start()
    private val kitchen = Kitchen(server).install()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    private fun newViewModel(): FoodSearchViewModel {
        runBlocking {
            val guest = backend.api.track(TrackRequest("Pixel", "android", "", "device-1", "1.0.0")).data!!
            backend.prefs.saveAccessToken(guest.accessToken)
        }
        return FoodSearchViewModel(FoodRepository(backend.api, backend.context))
    }

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    @Test
    fun aRecordIsAddedCountedListedAndDeleted() {
        val vm = newViewModel()
        await("the day's page") { vm.uiState.value.pageData != null }
        var saved = false
        vm.saveRecord(SaveFoodRecordRequest(foodName = "米饭", grams = 150.0, totalKcal = 174.0, targetDate = kitchen.today())) { saved = true }
        await("the save") { saved }
        val page = vm.uiState.value.pageData!!
        assertEquals(listOf("米饭"), page.records.map { it.foodName })
        assertEquals(2000 - 174.0, page.summary!!.remainingKcal, 0.0)

        vm.refresh()
        await("the record list") { vm.uiState.value.recordsData?.list?.size == 1 }
        vm.deleteRecord(page.records.single().id)
        await("the delete") { vm.uiState.value.recordsData?.list?.isEmpty() == true && vm.uiState.value.deletingRecordIds.isEmpty() }
        assertTrue(kitchen.records.isEmpty())
        assertTrue(vm.uiState.value.pageData!!.records.isEmpty())
    }

    @Test
    fun anIncompleteRecordIsRefusedBeforeAnythingIsSent() {
        val vm = newViewModel()
        await("the day's page") { vm.uiState.value.pageData != null }
        vm.saveRecord(SaveFoodRecordRequest(foodName = " ", grams = 100.0, totalKcal = 50.0)) {}
        assertEquals("食物名称不能为空", vm.uiState.value.errorMessage)
        vm.saveRecord(SaveFoodRecordRequest(foodName = "苹果", grams = 0.0, totalKcal = 50.0)) {}
        assertEquals("克数必须大于0", vm.uiState.value.errorMessage)
        vm.saveRecord(SaveFoodRecordRequest(foodName = "苹果", grams = 100.0, totalKcal = 0.0)) {}
        assertEquals("预估热量必须大于0", vm.uiState.value.errorMessage)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(kitchen.records.isEmpty())
    }
}
