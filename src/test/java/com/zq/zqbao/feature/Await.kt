package com.zq.zqbao.feature

import android.os.Looper
import com.zq.zqbao.data.remote.Backend
import com.zq.zqbao.data.remote.api.TrackRequest
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** Signs in as a new guest and keeps the token where the interceptors read it. */
fun Backend.signInAsGuest(deviceId: String = "device-1") = runBlocking {
    val guest = api.track(TrackRequest("Pixel", "android", "", deviceId, "1.0.0")).data!!
    prefs.saveAccessToken(guest.accessToken)
    guest
}

/** Runs the main looper (where view models resume) until [done], for at most [timeoutMs] (5 s). */
fun awaitMain(what: String, timeoutMs: Long = 5_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        shadowOf(Looper.getMainLooper()).idle()
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(10)
    }
}
