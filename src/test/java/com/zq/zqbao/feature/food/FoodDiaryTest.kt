package com.zq.zqbao.feature.food

import android.os.Looper
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.model.SaveFoodRecordRequest
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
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
        backend.signInAsGuest()
        return FoodSearchViewModel(FoodRepository(backend.api, backend.context))
    }

    @Test
    fun aRecordIsAddedCountedListedAndDeleted() {
        val vm = newViewModel()
        awaitMain("the day's page") { vm.uiState.value.pageData != null }
        var saved = false
        vm.saveRecord(SaveFoodRecordRequest(foodName = "米饭", grams = 150.0, totalKcal = 174.0, targetDate = kitchen.today())) { saved = true }
        awaitMain("the save") { saved }
        val page = vm.uiState.value.pageData!!
        assertEquals(listOf("米饭"), page.records.map { it.foodName })
        assertEquals(2000 - 174.0, page.summary!!.remainingKcal, 0.0)

        vm.refresh()
        awaitMain("the record list") { vm.uiState.value.recordsData?.list?.size == 1 }
        vm.deleteRecord(page.records.single().id)
        awaitMain("the delete and the day's page reloaded") { vm.uiState.value.recordsData?.list?.isEmpty() == true && vm.uiState.value.deletingRecordIds.isEmpty() && vm.uiState.value.pageData?.records?.isEmpty() == true }
        assertTrue(kitchen.records.isEmpty())
        assertTrue(vm.uiState.value.pageData!!.records.isEmpty())
    }

    @Test
    fun anIncompleteRecordIsRefusedBeforeAnythingIsSent() {
        val vm = newViewModel()
        awaitMain("the day's page") { vm.uiState.value.pageData != null }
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
