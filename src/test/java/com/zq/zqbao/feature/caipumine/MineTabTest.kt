package com.zq.zqbao.feature.caipumine

import androidx.room.Room
import app.user.UserRepository
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** J49: the mine tab's data through UserRepository against the stand-in server: profile, VIP list, sign-out, account cancellation. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    private val server = StubServer().start()
    private val backend = Backend(server)
    private val db = Room.inMemoryDatabaseBuilder(backend.context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val repository = UserRepository(backend.api, backend.prefs, db.userDao(), backend.context)

    @After fun stop() { db.close(); server.close() }

    private fun guest() = runBlocking {
        backend.api.track(TrackRequest("Pixel", "android", "", "device-mine", "1.0.0")).data!!.also {
            backend.prefs.saveAccessToken(it.accessToken)
            repository.saveTrackResponse(it)
        }
    }

    @Test
    fun profileAndVipListComeFromTheServer() = runBlocking {
        val session = guest()
        server.accounts.user(session.user.id)!!.coin = 1234.0

        assertEquals(1234.0, repository.refreshUserInfo()!!.coin, 0.0)
        assertEquals(1234.0, db.userDao().getCurrentUser()!!.coin, 0.0)
        assertEquals(session.accessToken, db.userDao().getCurrentUser()!!.accessToken)
        val config = repository.fetchAppInitConfig().getOrThrow()
        assertEquals(listOf(1, 2, 3), config.vipList.map { it.level })
        assertEquals("https://support.invalid/chat", config.configList.first { it.name == "kefu_url" }.value)
    }

    @Test
    fun cancellingTheAccountEndsTheSessionAndTheDeviceGetsANewGuest() = runBlocking {
        val session = guest()
        assertTrue(repository.logout().isSuccess)

        assertFalse(backend.api.getUserInfo().isSuccess)
        val again = backend.api.track(TrackRequest("Pixel", "android", "", "device-mine", "1.0.0")).data!!
        assertNotEquals(session.user.id, again.user.id)
        assertTrue(again.isNew)
    }
}
