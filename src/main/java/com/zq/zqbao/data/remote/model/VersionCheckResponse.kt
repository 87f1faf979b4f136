package com.zq.zqbao.data.remote.model

/** Latest published version for this platform, and whether this build must or may update. */
data class VersionCheckResponse(
    val latestVersion: String? = null,
    val needUpdate: Boolean = false,
    val forceUpdate: Boolean = false,
    val downloadUrl: String? = null,
    val type: Int = 0,
    val updateDesc: String? = null,
    /** The server's style object for the app's look (LoginParams.applyStyle). */
    val styleObj: Map<String, Any?>? = null,
)
