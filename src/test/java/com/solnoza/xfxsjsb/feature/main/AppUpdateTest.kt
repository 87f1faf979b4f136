package com.solnoza.xfxsjsb.feature.main

import android.app.Application
import android.content.Intent
import androidx.room.Room
import app.activate.ActivateRepository
import app.events.EventReporter
import app.theme.LoginParams
import app.user.UserRepository
import app.version.VersionRepository
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.feature.awaitMain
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

/** J06 through MainViewModel: version check, update dialog, APK download into the cache, installer intent. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val server = StubServer().start()
    private val backend = Backend(server)
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()

    /** The view model as SwitchingProvider builds it. */
    private val vm = MainViewModel(VersionRepository(backend.api), ActivateRepository(backend.context, backend.api, backend.prefs),
        UserRepository(backend.api, backend.prefs, db.userDao(), backend.context), backend.prefs, OkHttpClient(),
        EventReporter(backend.api, backend.prefs))

    @After fun stop() { db.close(); server.close() }

    @Test
    fun newerVersionShowsTheDialogAndUpdateDownloadsAndInstallsTheApk() {
        server.latestVersion = "1.2.0"
        vm.applyTheme(backend.context, LoginParams(), true)
        awaitMain("the update dialog") { vm.updateDialogVisibleLive.value }
        assertEquals("1.2.0", vm.versionInfoLive.value?.latestVersion)

        vm.handleUpdateClick(backend.context)
        awaitMain("the installer", 10_000) { vm.apkDownloadStateLive.value == DownloadInstalling }
        val apk = backend.context.cacheDir.listFiles { f -> f.name.endsWith(".apk") }!!.single()
        assertArrayEquals(server.apk, apk.readBytes())
        val intent = shadowOf(backend.context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
