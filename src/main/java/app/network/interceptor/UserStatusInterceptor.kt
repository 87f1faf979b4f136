package app.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The client's user-status step, between the signature and the logging interceptors. The tree shows
 * no check of its own (the 401/10001 business codes are BusinessResponseInterceptor's), so the call
 * goes on unchanged.
 */
class UserStatusInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
