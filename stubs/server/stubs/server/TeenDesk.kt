// Stands in for the app server's teen-mode endpoints (state, open with a password, password check, close), in memory.
package stubs.server

import stubs.server.StubServer.Companion.str

/**
 * Each user's teen mode: /api/app/teen-mode/open sets the password it carries (4-16 characters)
 * or, without one, needs the password set before, and turns the mode on; /verify checks the
 * password; /close checks it and turns the mode off (the password stays). A wrong password gets
 * code 400 "密码错误".
 */
class TeenDesk(private val server: StubServer) {
    data class TeenMode(var enabled: Boolean = false, var password: String? = null, var updatedAt: Long = 0)

    val modes = java.util.concurrent.ConcurrentHashMap<Int, TeenMode>()

    private fun mode(userId: Int) = modes.getOrPut(userId) { TeenMode() }
    private fun state(mode: TeenMode) =
        server.ok(mapOf("enabled" to mode.enabled, "hasPassword" to (mode.password != null), "updatedAt" to mode.updatedAt))

    init {
        server.routes["/api/app/teen-mode/state"] = { _, _, userId -> state(mode(userId)) }
        server.routes["/api/app/teen-mode/open"] = { _, body, userId ->
            val mode = mode(userId)
            val password = body.str("password")
            synchronized(mode) {
                when {
                    password != null && password.length !in 4..16 -> server.fail(400, "请设置4-16位密码")
                    password == null && mode.password == null -> server.fail(400, "请先设置密码")
                    else -> {
                        if (password != null) mode.password = password
                        mode.enabled = true
                        mode.updatedAt = server.clock()
                        state(mode)
                    }
                }
            }
        }
        server.routes["/api/app/teen-mode/verify"] = { _, body, userId ->
            val mode = mode(userId)
            if (mode.password != null && body.str("password") == mode.password) server.ok(null) else server.fail(400, "密码错误")
        }
        server.routes["/api/app/teen-mode/close"] = { _, body, userId ->
            val mode = mode(userId)
            synchronized(mode) {
                if (mode.password == null || body.str("password") != mode.password) server.fail(400, "密码错误")
                else {
                    mode.enabled = false
                    mode.updatedAt = server.clock()
                    state(mode)
                }
            }
        }
    }
}
