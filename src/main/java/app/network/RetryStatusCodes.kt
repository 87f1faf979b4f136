package app.network

/** HTTP codes RetryInterceptor tries again: timeouts, throttling and passing server faults. */
object RetryStatusCodes {
    val codes: Set<Int> = setOf(408, 429, 500, 502, 503, 504)
}
