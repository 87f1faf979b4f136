/*
 * Builds one OkHttp/Retrofit client per instance against a StubServer. A single AppPreferences,
 * SocketHelper and TokenManager are shared, so the tokens a test saves are the ones the
 * interceptors and the authenticator use. The base URL is written into the global AppConstants
 * before the client is built, so each new Backend repoints the app-wide value at its own server.
 */
package com.zq.zqbao.data.remote

import android.content.Context
import app.network.interceptor.BusinessResponseInterceptor
import app.network.interceptor.DeviceHeaderInterceptor
import app.network.interceptor.RetryInterceptor
import app.network.interceptor.TokenManager
import app.settings.AppPreferences
import app.support.AppConstants
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.websocket.SocketHelper
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StubServer

/** The app's HTTP stack as app/di wires it (interceptors in the same order), pointed at [server]. */
class Backend(val server: StubServer) {
    val context: Context = RuntimeEnvironment.getApplication()
    val prefs = AppPreferences(context)
    /**
     * SocketHelper receives a lambda rather than the service itself, so api only has to be
     * assigned by the time that lambda is called.
     */
    lateinit var api: ApiService
    val socketHelper = SocketHelper(context, prefs) { api }
    /**
     * The same TokenManager serves as the client's authenticator and is also passed to
     * BusinessResponseInterceptor.
     */
    val tokenManager = TokenManager(prefs, socketHelper, context)

    init {
        AppConstants.apiBaseUrl = server.apiBaseUrl
        // OkHttp runs application interceptors in the order they are added, so
        // BusinessResponseInterceptor sees each request first and its response last.
        val client = OkHttpClient.Builder()
            .addInterceptor(BusinessResponseInterceptor(context, tokenManager))
            .addInterceptor(RetryInterceptor())
            .addInterceptor(DeviceHeaderInterceptor(context, prefs))
            .authenticator(tokenManager)
            .build()
        api = Retrofit.Builder().baseUrl(AppConstants.apiBaseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
    }
}
