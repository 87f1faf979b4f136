/*
 * Tests FoodSearchViewModel, built on FoodRepository, against a StubServer that has Kitchen's
 * routes installed. Each test signs in as a guest and builds a view model. It waits until the
 * day's page is loaded, then drives saves, edits, deletes, searches and settings. It checks
 * uiState, and it checks what Kitchen holds in records, uploads and bodyMetrics. JUnit builds a
 * new instance for each test, so each test gets its own server, and stop() closes that server
 * afterwards.
 */
package com.zq.zqbao.feature.food

import android.net.Uri
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.model.SaveFoodRecordRequest
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Kitchen
import stubs.server.StubServer

/** The food diary's view model against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class FoodDiaryTest {
    private val server = StubServer().start()
    /**
     * Kitchen is installed before any view model exists, so its routes answer the first page load.
     */
    private val kitchen = Kitchen(server).install()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    private fun newViewModel(): FoodSearchViewModel {
        // The view model's page load starts with no call from the test, so the guest session must
        // exist before the view model is built.
        backend.signInAsGuest()
        return FoodSearchViewModel(FoodRepository(backend.api, backend.context))
    }

    @Test
    fun aRecordIsAddedCountedListedAndDeleted() {
        val vm = newViewModel()
        // Saving before pageData is set could race the first load. Waiting here means the later
        // checks read a page that already includes the save.
        awaitMain("the day's page") { vm.uiState.value.pageData != null }
        var saved = false
        vm.saveRecord(SaveFoodRecordRequest(foodName = "米饭", grams = 150.0, totalKcal = 174.0, targetDate = kitchen.today())) { saved = true }
        awaitMain("the save") { saved }
        val page = vm.uiState.value.pageData!!
        assertEquals(listOf("米饭"), page.records.map { it.foodName })
        // The summary subtracts the saved kcal from the daily target. With Kitchen's 2000 target
        // and a 174 kcal meal, 1826 remains.
        assertEquals(2000 - 174.0, page.summary!!.remainingKcal, 0.0)

        // The record list lives in recordsData, apart from pageData, and only refresh() loads it.
        // Without this call, the size check below would wait forever.
        vm.refresh()
        awaitMain("the record list") { vm.uiState.value.recordsData?.list?.size == 1 }
        vm.deleteRecord(page.records.single().id)
        // All three conditions are needed together: the list is empty, no delete is still in
        // flight, and the day's page has been reloaded. Checking the list alone could pass before
        // pageData catches up.
        awaitMain("the delete and the day's page reloaded") { vm.uiState.value.recordsData?.list?.isEmpty() == true && vm.uiState.value.deletingRecordIds.isEmpty() && vm.uiState.value.pageData?.records?.isEmpty() == true }
        assertTrue(kitchen.records.isEmpty())
        assertTrue(vm.uiState.value.pageData!!.records.isEmpty())
    }

    @Test
    fun anIncompleteRecordIsRefusedBeforeAnythingIsSent() {
        val vm = newViewModel()
        awaitMain("the day's page") { vm.uiState.value.pageData != null }
        // Each refusal is asserted straight after its call with no waiting, so validation runs
        // synchronously before any request. A blank name (" ") fails first, then grams of 0, then
        // kcal of 0.
        vm.saveRecord(SaveFoodRecordRequest(foodName = " ", grams = 100.0, totalKcal = 50.0)) {}
        assertEquals("食物名称不能为空", vm.uiState.value.errorMessage)
        vm.saveRecord(SaveFoodRecordRequest(foodName = "苹果", grams = 0.0, totalKcal = 50.0)) {}
        assertEquals("克数必须大于0", vm.uiState.value.errorMessage)
        vm.saveRecord(SaveFoodRecordRequest(foodName = "苹果", grams = 100.0, totalKcal = 0.0)) {}
        assertEquals("预估热量必须大于0", vm.uiState.value.errorMessage)
        // Idling the main looper lets any queued work run, so the empty Kitchen afterwards shows
        // that no request was sent.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(kitchen.records.isEmpty())
    }

    @Test
    fun anEditedRecordTakesThePickedPhotoAndKeepsItsId() {
        val vm = newViewModel()
        awaitMain("the day's page") { vm.uiState.value.pageData != null }
        // addRecord takes the form's text fields, unlike saveRecord, which takes a built request.
        vm.addRecord(FoodFormState(name = "米饭", grams = "150", calories = "174"))
        awaitMain("the save") { vm.uiState.value.pageData?.records?.size == 1 && !vm.uiState.value.saving }
        val record = vm.uiState.value.pageData!!.records.single()
        val photo = java.io.File.createTempFile("meal", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // The form is held as MutableState<Any?> because FoodSearchCallback writes into it. The
        // copy keeps the record's id while doubling grams and calories.
        val form: MutableState<Any?> = mutableStateOf(FoodFormState.fromRecord(record).copy(grams = "300", calories = "348"))
        // Invoking the callback with a file Uri uploads the photo and, once the upload answers,
        // writes the returned URL into the form's imageUrl.
        FoodSearchCallback(vm, form, 0)(Uri.fromFile(photo))
        awaitMain("the upload") { (form.value as FoodFormState).imageUrl.isNotEmpty() && !vm.uiState.value.uploadingImage }
        vm.updateRecord(form.value as FoodFormState)
        awaitMain("the edit") { vm.uiState.value.pageData?.records?.singleOrNull()?.grams == 300.0 }
        // Only one record exists after the edit, and it has the original id. The update therefore
        // replaced the record rather than adding one.
        assertEquals(listOf(Triple(record.id, "米饭", "https://img.invalid/food/1.jpg")), kitchen.records.map { Triple(it.id, it.foodName, it.imageUrl) })
        assertEquals(1, kitchen.uploads.size)
    }

    @Test
    fun searchHistoryKeepsEachKeywordOnceNewestFirstAtMostTwentyAndSurvivesTheViewModel() {
        val vm = newViewModel()
        awaitMain("the day's page") { vm.uiState.value.pageData != null }
        (1..21).forEach { vm.submitSearch("Rice$it") }
        vm.submitSearch(" rice5 ")
        val history = vm.uiState.value.localHistoryKeywords
        assertEquals(20, history.size)
        assertEquals(listOf("rice5", "Rice21", "Rice20"), history.take(3))
        assertFalse(history.any { it == "Rice5" || it == "Rice1" })
        // A second view model on the same backend reads the same list, so the history is persisted
        // outside the view model.
        assertEquals(history, FoodSearchViewModel(FoodRepository(backend.api, backend.context)).uiState.value.localHistoryKeywords)
    }

    @Test
    fun targetAndBodyMetricsAreCheckedOnTheDeviceThenByTheServer() {
        val vm = newViewModel()
        awaitMain("the day's page") { vm.uiState.value.pageData != null }
        // Text that is not a number is refused on the device at once. 700 is a number, so it goes
        // to the server, which refuses it; that is why this check waits.
        vm.saveTarget(FoodFormState(calorieTarget = "abc"))
        assertEquals("请输入有效的热量目标", vm.uiState.value.errorMessage)
        vm.saveTarget(FoodFormState(calorieTarget = "700"))
        awaitMain("the refusal") { vm.uiState.value.errorMessage == "目标热量应在800-5000之间" }
        vm.saveTarget(FoodFormState(calorieTarget = "1800"))
        awaitMain("the new target") { vm.uiState.value.pageData?.summary?.dailyTargetKcal == 1800 }

        // A weight of 0 is refused locally. A height of 300 passes the local check and the server
        // refuses it, so bodyMetrics stays empty. For 160 cm and 64 kg, BMI is 64 / 1.6² = 25.0.
        vm.saveHealth(FoodFormState(height = "170", weight = "0"))
        assertEquals("请输入有效的身高和体重", vm.uiState.value.errorMessage)
        vm.saveHealth(FoodFormState(height = "300", weight = "60"))
        awaitMain("the refusal") { vm.uiState.value.errorMessage == "身高应在50-250cm之间" }
        assertTrue(kitchen.bodyMetrics.isEmpty())
        vm.saveHealth(FoodFormState(height = "160", weight = "64"))
        awaitMain("the BMI") { vm.uiState.value.pageData?.bodyMetric?.bmi == 25.0 }
    }
}
