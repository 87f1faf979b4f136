package app.network

import app.network.interceptor.DeviceHeaderInterceptor
import com.zq.zqbao.feature.signInAsGuest
import app.network.interceptor.SignatureInterceptor
import com.google.gson.JsonParser
import com.zq.zqbao.data.remote.Backend
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The signature the app puts on a request holds only for the fields it signed. */
@RunWith(RobolectricTestRunner::class)
class RequestSignatureTest {
    private val server = StubServer().start()
    private val backend = Backend(server)

    @After fun stop() = server.close()

    /** What a proxy does to a request after the app signed it. */
    private var tamper: (Request) -> Request = { it }

    private val client = OkHttpClient.Builder()
        .addInterceptor(DeviceHeaderInterceptor(backend.context, backend.prefs))
        .addInterceptor(SignatureInterceptor())
        .addInterceptor(Interceptor { it.proceed(tamper(it.request())) })
        .build()

    private fun post(query: String, json: String): Int {
        val request = Request.Builder().url(server.apiBaseUrl + "app/ad/bidding-log$query")
            .post(json.toRequestBody("application/json".toMediaType())).build()
        val body = client.newCall(request).execute().use { it.body!!.string() }
        return JsonParser.parseString(body).asJsonObject["code"].asInt
    }

    private fun logged() = synchronized(server.adLogs) { server.adLogs.count { it.first == "bidding-log" } }

    @Test
    fun aChangedSignedFieldIsRefused() {
        backend.signInAsGuest()

        assertEquals(0, post("?scene=home", """{"adType":"sid-1","adSource":6,"ecpm":12.5}"""))
        assertEquals(1, logged())

        // A body field changed after signing.
        tamper = { it.newBuilder().post("""{"adType":"sid-1","adSource":6,"ecpm":99.5}""".toRequestBody("application/json".toMediaType())).build() }
        assertEquals(403, post("?scene=home", """{"adType":"sid-1","adSource":6,"ecpm":12.5}"""))
        // A query parameter changed after signing.
        tamper = { it.newBuilder().url(it.url.newBuilder().setQueryParameter("scene", "other").build()).build() }
        assertEquals(403, post("?scene=home", """{"adType":"sid-1","adSource":6,"ecpm":12.5}"""))
        // The timestamp is not signed: changing it does not break the signature.
        tamper = { it.newBuilder().header("timestamp", "1").build() }
        assertEquals(0, post("?scene=home", """{"adType":"sid-2","adSource":6}"""))
        assertEquals(2, logged())
    }
}
