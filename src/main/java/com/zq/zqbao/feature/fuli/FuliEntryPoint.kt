package com.zq.zqbao.feature.fuli

import app.wechat.WechatManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * This is a Hilt entry point on the singleton component: the task jumps reach WeChat (mini programs) through it.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface FuliEntryPoint {
    fun wechatManager(): WechatManager
}
