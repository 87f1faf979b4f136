/*
 * Drives MainViewModel, assembled from repositories over a StubServer-backed Backend and an
 * in-memory Room database, through two flows. In the first, an update check shows the dialog, the
 * APK is downloaded into the cache directory and an installer intent is started. In the second,
 * teen mode's daily-usage lock is lifted only by the guardian password. Each step is waited on
 * with awaitMain against the view model's live values. Each test gets its own server and database,
 * both closed afterwards.
 */
package com.solnoza.xfxsjsb.feature.main

import android.app.Application
import android.content.Intent
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import app.activate.ActivateRepository
import app.events.EventReporter
import app.settings.AppPreferences
import app.settings.dataStore
import app.theme.LoginParams
import app.user.UserRepository
import app.version.VersionRepository
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
import com.zq.zqbao.feature.signInAsGuest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import version.DownloadInstalling

/** MainViewModel: the update's version check, update dialog, APK download, installer; the teen daily-usage lock. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val server = StubServer().start()
    private val backend = Backend(server)
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()

    /** The view model as SwitchingProvider builds it. */
    private val users = UserRepository(backend.api, backend.prefs, db.userDao(), backend.context)
    private val vm = MainViewModel(VersionRepository(backend.api), ActivateRepository(backend.context, backend.api, backend.prefs),
        users, backend.prefs, OkHttpClient(), EventReporter(backend.api, backend.prefs))

    @After fun stop() { db.close(); server.close() }

    @Test
    fun newerVersionShowsTheDialogAndUpdateDownloadsAndInstallsTheApk() {
        // Makes the server report 1.2.0, which the check must treat as newer so that the dialog
        // opens.
        server.latestVersion = "1.2.0"
        // No context: the version check alone, without the device-id lookups
        vm.applyTheme(null, LoginParams(), true)
        awaitMain("the update dialog") { vm.updateDialogVisibleLive.value }
        assertEquals("1.2.0", vm.versionInfoLive.value?.latestVersion)

        vm.handleUpdateClick(backend.context)
        awaitMain("the installer", 10_000) { vm.apkDownloadStateLive.value == DownloadInstalling }
        // single() fails if the cache holds no APK or more than one. The file's bytes must equal
        // what the server served.
        val apk = backend.context.cacheDir.listFiles { f -> f.name.endsWith(".apk") }!!.single()
        assertArrayEquals(server.apk, apk.readBytes())
        // Reads the intent the view model started on the application. The installer is a VIEW
        // intent on the package-archive MIME type, with read permission granted on its URI.
        val intent = shadowOf(backend.context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // Tapping update again installs the package already downloaded.
        vm.handleUpdateClick(backend.context)
        // A second VIEW intent is started, and the file still holds the server's bytes.
        assertEquals(Intent.ACTION_VIEW, shadowOf(backend.context as Application).nextStartedActivity.action)
        assertArrayEquals(server.apk, apk.readBytes())
    }

    @Test
    fun pastTheDailyLimitOnlyTheGuardianPasswordUnlocksTheDay() {
        backend.signInAsGuest()
        // Today's key in yyyyMMdd, the same format the unlocked date is compared with at the end.
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        runBlocking {
            users.openTeenMode("1234").getOrThrow()
            // A 40-minute limit with 40 × 60 = 2400 seconds already used today puts usage exactly
            // at the limit. refresh must then show the lock with usedMinutes 40.
            backend.context.dataStore.edit { it[AppPreferences.SAVE_TEEN_MODE_LIMIT_MINUTES] = 40 }
            backend.prefs.addTeenModeUsageSeconds(today, 40 * 60)
        }
        // The refresh job is kept so that the test can cancel it once the unlock is checked.
        val tracking = vm.viewModelScope.launch { vm.refresh() }
        awaitMain("the usage lock") { vm.uiStateLive.value.showTeenUsageDialog }
        assertEquals(40, vm.uiStateLive.value.usedMinutes)

        // 0000 is not the password set above (1234), so an error is set and the dialog stays open.
        vm.onTeenUsagePasswordChanged("0000")
        vm.verifyTeenUsagePasswordAndContinue()
        awaitMain("the wrong-password error") { vm.uiStateLive.value.teenUsagePasswordError != null }
        assertTrue(vm.uiStateLive.value.showTeenUsageDialog)

        vm.onTeenUsagePasswordChanged("1234")
        vm.verifyTeenUsagePasswordAndContinue()
        // The right password hides the dialog and records today as the unlocked date.
        awaitMain("the unlock") { !vm.uiStateLive.value.showTeenUsageDialog }
        assertEquals(today, backend.prefs.getTeenModeUnlockedDate())
        tracking.cancel()
        // Resets the saved teen-mode state to off, with a zero value for its last field.
        runBlocking { backend.prefs.saveTeenModeState(false, false, 0) }
    }
}
