/*
 * Calls the chain up to three times, one attempt plus MAX_RETRIES retries, sleeping on the calling
 * thread between attempts. A response whose status is in RetryStatusCodes.codes leads to another
 * attempt. An IOException leads to another attempt only if shouldRetryNetworkException allows it
 * and the method is idempotent or no connection was made. When attempts run out, it returns the
 * last retryable response if there is one, and otherwise throws the last exception.
 */
package app.network.interceptor

import app.network.RetryStatusCodes
import com.zq.zqbao.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.ConnectException
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.math.pow

/**
 * OkHttp 重试拦截器。
 * 最大重试 2 次，指数退避：1s → 2s（上限 10s）。
 */
class RetryInterceptor : Interceptor {

    companion object {
        /**
         * Counts retries after the first try, so proceed is called at most 3 times.
         */
        private const val MAX_RETRIES = 2
        private const val INITIAL_DELAY_MS = 1000L
        private const val MAX_DELAY_MS = 10000L
        private val IDEMPOTENT_METHODS = setOf("GET", "HEAD", "PUT", "DELETE", "OPTIONS", "TRACE")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var lastException: IOException? = null
        var lastResponse: Response? = null

        for (attempt in 0..MAX_RETRIES) {
            if (attempt > 0) {
                // The previous retryable response is closed here, so only the final response is
                // handed to the caller.
                lastResponse?.close()
                lastResponse = null
                // The delay is 1000 × 2^(attempt−1): 1000 ms before attempt 1 and 2000 ms before
                // attempt 2. The 10000 ms cap only takes effect once MAX_RETRIES is 5 or more
                // (16000 ms is capped to 10000 ms).
                val delayMs = (INITIAL_DELAY_MS * 2.0.pow(attempt - 1)).toLong()
                    .coerceAtMost(MAX_DELAY_MS)
                if (BuildConfig.DEBUG) {
                    android.util.Log.d("RetryInterceptor", "第 $attempt 次重试，等待 ${delayMs}ms，URL: ${request.url}")
                }
                try {
                    Thread.sleep(delayMs)
                } catch (e: InterruptedException) {
                    // Restores the interrupt flag before wrapping the interruption as an
                    // IOException, so code up the call stack can still see that the thread was
                    // interrupted.
                    Thread.currentThread().interrupt()
                    throw IOException("重试被中断", e)
                }
            }

            try {
                lastResponse = chain.proceed(request)

                if (!lastResponse.isSuccessful && lastResponse.code in RetryStatusCodes.codes) {
                    if (BuildConfig.DEBUG) {
                        android.util.Log.d("RetryInterceptor", "服务端错误 HTTP ${lastResponse.code}，准备重试（$attempt/$MAX_RETRIES），URL: ${request.url}")
                    }
                    // On the final attempt, continue ends the loop with this response still held
                    // in lastResponse, which is then returned below.
                    continue
                }

                if (attempt > 0 && BuildConfig.DEBUG) {
                    android.util.Log.d("RetryInterceptor", "第 $attempt 次重试成功，URL: ${request.url}")
                }
                return lastResponse
            } catch (e: IOException) {
                lastException = e
                // Every IOException except ProtocolException is retried; other methods are retried
                // only when no connection was made.
                if (shouldRetryNetworkException(e) &&
                    (request.method in IDEMPOTENT_METHODS || e is ConnectException || e is UnknownHostException)
                ) {
                    if (BuildConfig.DEBUG) {
                        android.util.Log.d("RetryInterceptor", "网络异常 ${e.javaClass.simpleName}，准备重试（$attempt/$MAX_RETRIES），URL: ${request.url}")
                    }
                    continue
                }
                if (BuildConfig.DEBUG) {
                    android.util.Log.d("RetryInterceptor", "不可重试的网络异常：${e.javaClass.simpleName}，URL: ${request.url}")
                }
                throw e
            }
        }

        if (BuildConfig.DEBUG) {
            android.util.Log.w("RetryInterceptor", "已达最大重试次数 $MAX_RETRIES，请求失败，URL: ${request.url}")
        }
        // 返回最后一次拿到的 HTTP 响应（如 502/503）；没有响应时抛出最后的异常
        return lastResponse ?: throw (lastException ?: IOException("请求失败，已重试 $MAX_RETRIES 次"))
    }

    /**
     * The timeout, connect and unknown-host branches give the same answer as the default branch,
     * so ProtocolException is the only type refused.
     */
    private fun shouldRetryNetworkException(exception: IOException): Boolean {
        return when (exception) {
            is SocketTimeoutException -> true
            is ConnectException -> true
            is UnknownHostException -> true
            is ProtocolException -> false
            else -> true
        }
    }
}
