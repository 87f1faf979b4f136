package com.zq.zqbao.data.remote.model

/** The WeChat group the app invites to: its name, the QR image to scan and the join link. */
data class WechatGroupInfo(
    val title: String = "",
    val description: String = "",
    val qrCodeUrl: String = "",
    val joinUrl: String = "",
    val buttonText: String = ""
)
