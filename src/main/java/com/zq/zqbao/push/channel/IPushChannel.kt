package com.zq.zqbao.push.channel

import android.content.Context
import com.zq.zqbao.push.PushChannel

/** One vendor push service: whether the device has it, and registering with it for a token. */
interface IPushChannel {
    val token: String?
    val channel: PushChannel

    fun isSupported(context: Context): Boolean

    fun register(context: Context)

    fun unregister(context: Context)
}
