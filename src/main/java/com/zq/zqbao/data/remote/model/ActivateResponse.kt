package com.zq.zqbao.data.remote.model

/** The server's answer to a device activation: the id it keeps for this install. */
data class ActivateResponse(
    val activateId: Int? = null,
)
