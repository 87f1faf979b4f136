/*
 * Builds the starting value for one of twenty-one numbered slots: Compose state holders for
 * strings, ints, longs, booleans, task maps and a six-entry string list, two OkHttp clients with
 * different timeouts, a Gson instance, or a read whose only result is Unit. The caller fixes the
 * slot number at construction and then calls the object as a function. The state and client
 * branches build a new instance on every call, so any sharing is up to whoever keeps the result.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.google.gson.Gson
import com.zq.zqbao.data.remote.model.FuliTaskItem
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import okhttp3.OkHttpClient
import ssl.RefreshHostnameVerifier
import ssl.RefreshTrustManager
import app.di.ComposeUtils

/**
 * variant selects the branch in invoke, and it is fixed per instance, so one initializer always
 * yields the same kind of value.
 */
class FuliLazyInitializer(val variant: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (variant) {
            0 -> mutableStateOf("")
            1 -> mutableIntStateOf(0)
            2 -> mutableIntStateOf(Int.MAX_VALUE)
            3 -> {
                // Reading the list forces its holder to initialise.
                coinThresholds
                Unit
            }
            4 -> mutableStateOf<Map<Int, FuliTaskItem>>(emptyMap())
            // Six empty strings, so indexes 0 to 5 can be read before any real data is stored.
            5 -> mutableStateOf(List(6) { "" })
            6 -> mutableStateOf(-1)
            7 -> mutableStateOf(0L)
            8 -> mutableStateOf(0L)
            9 -> mutableStateOf("")
            10 -> mutableStateOf(false)
            11 -> mutableStateOf<Map<Int, FuliTaskItem>>(emptyMap())
            12 -> {
                coinThresholds
                Unit
            }
            13 -> mutableStateOf(0L)
            14 -> mutableStateOf("Main")
            15 -> mutableStateOf("Main")
            16 -> mutableStateOf("Withdraw")
            17 -> mutableStateOf(0)
            18 -> {
                val refreshClientBuilder =
                    OkHttpClient.Builder()
                        .connectTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS)
                // If setting up the TLS context throws, the error is logged and the client is
                // still built, with only the timeouts and OkHttp's default TLS handling.
                try {
                    val trustManager = RefreshTrustManager(1)
                    val sslContext = SSLContext.getInstance("TLS")
                    sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                    refreshClientBuilder.sslSocketFactory(sslContext.socketFactory, trustManager)
                    refreshClientBuilder.hostnameVerifier(RefreshHostnameVerifier())
                } catch (error: Exception) {
                    ComposeUtils.logPrefixed("refreshClient SSL 配置异常: ", error.message, "message")
                }
                refreshClientBuilder.build()
            }
            19 -> Gson()
            20 ->
                OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .readTimeout(3, TimeUnit.SECONDS)
                    .build()
            else -> error("CompositionLocal LocalSavedStateRegistryOwner not present")
        }
}
