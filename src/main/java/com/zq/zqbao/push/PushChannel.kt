package com.zq.zqbao.push

/** The vendor push services the app registers with; channelName is what the server stores. */
enum class PushChannel(val channelName: String) {
    HONOR("honor"),
    HUAWEI("huawei"),
    MEIZU("meizu"),
    OPPO("oppo"),
    VIVO("vivo"),
    XIAOMI("xiaomi")
}
