package com.zq.zqbao.data.remote.model

/** The account's teen mode on the server: on or off, whether a password is set, when it last changed. */
data class TeenModeStateResponse(
    val enabled: Boolean = false,
    val hasPassword: Boolean = false,
    val updatedAt: Long = 0,
)

/** The teen-mode password (to set, check or close with); null opens the mode with the password already set. */
data class TeenModePasswordRequest(val password: String?)
