/*
 * Collects signing parameters from the URL query and, for non-multipart requests, from a JSON or
 * form-encoded body. It adds a random nonce and passes the map to signParams. The sign and nonce
 * go into headers on a copy of the request that reuses the original body object. A body key
 * overwrites a query key of the same name.
 */
package app.network.interceptor

import app.support.signParams
import com.zq.zqbao.BuildConfig
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * 对请求参数进行签名，生成 sign + nonce 并注入 header（OkHttp Interceptor）。
 * 签名参数含 URL query 与请求体（JSON 或 key=value 表单，multipart 上传除外）；sign/token/timestamp 不参与签名。
 */
class SignatureInterceptor : Interceptor {

    /** 不参与 sign 的请求参数。 */
    private val signExcludedKeys = setOf("sign", "token", "timestamp")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val params = LinkedHashMap<String, String>()
        val path = request.url.encodedPath
        // Any multipart content type counts, and so does the upload path whatever its content
        // type. For these requests only the query parameters and nonce are signed.
        val isMultipart = request.body?.contentType()?.type == "multipart" ||
            path.contains("/app/oss/upload")

        // 1. URL 上的 Query Parameters（跳过 null 值）
        for (name in request.url.queryParameterNames) {
            // For a repeated query name, queryParameter returns the first value, so only that
            // value is signed.
            request.url.queryParameter(name)?.let { value ->
                if (name !in signExcludedKeys) params[name] = value
            }
        }

        // 2. multipart 仅 query 参与签名；JSON body 参与；其他 form-urlencoded 等也从 body 取参
        if (!isMultipart) {
            request.body?.let { body ->
                val buffer = Buffer()
                // The body is written into a separate buffer just to read its text. The request
                // keeps the same body object for the real send.
                body.writeTo(buffer)
                val bodyString = buffer.readUtf8()
                // Only a body whose first character is "{" is parsed as JSON. A top-level array or
                // a leading space goes to the form branch instead.
                if (bodyString.startsWith("{")) {
                    try {
                        val json = JSONObject(bodyString)
                        val keys = json.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            if (key !in signExcludedKeys) {
                                val value = json.opt(key)
                                // Only top-level scalar values are signed. Nulls, arrays and
                                // nested objects are left out.
                                if (value != null && value != JSONObject.NULL && value !is JSONArray && value !is JSONObject) {
                                    val normalized =
                                        when (value) {
                                            is Number -> {
                                                val d = value.toDouble()
                                                // Whole numbers within Long range are written
                                                // without a decimal part: 5.0 becomes "5", while 5.5
                                                // stays "5.5".
                                                if (d % 1.0 == 0.0 && d >= Long.MIN_VALUE.toDouble() && d <= Long.MAX_VALUE.toDouble()) {
                                                    d.toLong().toString()
                                                } else {
                                                    value.toString()
                                                }
                                            }
                                            else -> value.toString()
                                        }
                                    params[key] = normalized
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // If parsing fails, the body adds nothing to the map, and the request is
                        // still signed with the query parameters and nonce.
                        if (BuildConfig.DEBUG) android.util.Log.w("SignatureInterceptor", "JSON body 签名解析失败: ${e.message}")
                    }
                } else if (bodyString.isNotEmpty()) {
                    // 非 JSON（如 form-urlencoded）：按 key=value 从 body 取参参与签名
                    bodyString.split("&").forEach { part ->
                        val idx = part.indexOf('=')
                        // Parts without '=' or with an empty key are dropped. Values are kept as
                        // sent, still percent-encoded, and a repeated key keeps its last value.
                        // Example: "a=1&b=x%20y&=z" gives a="1" and b="x%20y".
                        if (idx > 0) {
                            val key = part.substring(0, idx)
                            val value = part.substring(idx + 1)
                            if (key !in signExcludedKeys) params[key] = value
                        }
                    }
                }
            }
        }

        // 3. 生成 nonce
        val nonce = UUID.randomUUID().toString().replace("-", "")
        // Added after all other parameters, so a "nonce" key from the query or body is
        // overwritten. The header carries this same value.
        params["nonce"] = nonce

        // 4. 生成签名
        val sign = signParams(params)

        // 5. 注入 sign + nonce Header
        val newRequest =
            request.newBuilder()
                .header("sign", sign)
                .header("nonce", nonce)
                .build()

        // 6. 针对特定接口打印请求头（含注入的 sign/nonce）
        val logMessage = when {
            path.endsWith("/app/fuli/page") -> "赚钱页面预约得金币所用数据请求头"
            path.endsWith("/app/yuyue/page") -> "预约得金币页面接口请求头"
            path.endsWith("/app/yuyue/reserve") -> "预约得金币预约接口请求头"
            path.endsWith("/app/yuyue/claim") -> "预约得金币领取接口请求头"
            else -> null
        }
        // Only these four paths are logged, and only in debug builds. The log prints every header
        // value, sorted by name.
        if (logMessage != null && BuildConfig.DEBUG) {
            val headers = newRequest.headers.names().sorted()
                .joinToString(", ", "{", "}") { name -> "\"$name\": \"${newRequest.header(name) ?: ""}\"" }
            android.util.Log.d("SignatureInterceptor", "$logMessage: ${newRequest.method} ${newRequest.url}, headers=$headers")
        }

        return chain.proceed(newRequest)
    }
}
