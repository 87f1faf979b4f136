// Stands in for the app server's "mine" endpoints (profile, VIP levels and menu config, sign-out, account cancellation), in memory.
package stubs.server

/**
 * /api/app/user/info answers the signed-in user's profile; /api/app/auth/logout ends their
 * sessions; /api/app/user/cancel ends them and detaches the device, phone and WeChat from the
 * account, so the next guest track on that device makes a new account. The VIP levels and the menu
 * config travel in /api/app/config/init.
 */
class MineDesk(private val server: StubServer) {
    val vipList = mutableListOf(
        mapOf("level" to 1, "name" to "青铜会员", "icon" to "", "desc" to "每日提现 1 次"),
        mapOf("level" to 2, "name" to "白银会员", "icon" to "", "desc" to "每日提现 3 次"),
        mapOf("level" to 3, "name" to "黄金会员", "icon" to "", "desc" to "提现免审核"),
    )
    val configList = mutableListOf(
        mapOf("name" to "kefu_url", "value" to "https://support.invalid/chat"),
        mapOf("name" to "user_agreement_url", "value" to "https://legal.invalid/user"),
        mapOf("name" to "privacy_url", "value" to "https://legal.invalid/privacy"),
    )
    val cancelled = linkedSetOf<Int>()

    init {
        server.config["vipList"] = vipList
        server.config["configList"] = configList
        server.routes["/api/app/user/info"] = { _, _, userId ->
            val user = server.accounts.user(userId)!!
            server.ok(mapOf("id" to user.id, "uid" to user.uid, "account" to user.account, "name" to user.name,
                "phone" to user.phone, "coin" to user.coin, "loginType" to user.loginType, "status" to 1,
                "channel" to user.channel, "appVersion" to user.appVersion, "code" to user.code))
        }
        server.routes["/api/app/auth/logout"] = { _, _, userId -> server.accounts.endSessions(userId); server.ok(null) }
        server.routes["/api/app/user/cancel"] = { _, _, userId ->
            synchronized(server.accounts) {
                server.accounts.user(userId)!!.apply { deviceId = null; phone = null; wechatOpenId = null }
            }
            server.accounts.endSessions(userId)
            synchronized(cancelled) { cancelled += userId }
            server.ok(null)
        }
    }
}
