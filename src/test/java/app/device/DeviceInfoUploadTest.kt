package app.device

import androidx.datastore.preferences.core.edit
import app.settings.AppPreferences
import app.settings.dataStore
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The device info reaches the server once, with the device's OAID; a refused upload is tried again. */
@RunWith(RobolectricTestRunner::class)
class DeviceInfoUploadTest {
    private val server = StubServer().start()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    @Test
    fun deviceInfoIsUploadedOnceWithTheOaid() = runBlocking {
        val guest = backend.api.track(TrackRequest("Pixel", "android", "", "device-1", "1.0.0")).data!!
        // The preferences outlive a test in this process: the upload starts due.
        backend.context.dataStore.edit { it[AppPreferences.OAID] = "oaid-1"; it.remove(AppPreferences.DEVICE_INFO_UPLOADED) }
        val collector = DeviceInfoCollector(backend.context, backend.api, backend.prefs)

        // Not signed in yet: the server refuses, and the upload is still due.
        DeviceInfoUploadCoroutine(collector, "device-1").upload()
        assertTrue(server.deviceInfo.isEmpty())
        assertFalse(backend.prefs.nowCheck())

        backend.prefs.saveAccessToken(guest.accessToken)
        DeviceInfoUploadCoroutine(collector, "device-1").upload()
        val info = server.deviceInfo[guest.user.id]!!
        assertEquals("device-1", info["deviceId"].asString)
        assertEquals("oaid-1", info["oaid"].asString)
        assertTrue(backend.prefs.nowCheck())

        // Uploaded once: a later run sends nothing.
        server.deviceInfo.clear()
        DeviceInfoUploadCoroutine(collector, "device-1").upload()
        assertTrue(server.deviceInfo.isEmpty())
    }
}
