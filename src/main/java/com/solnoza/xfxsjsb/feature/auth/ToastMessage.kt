package com.solnoza.xfxsjsb.feature.auth

/** 认证页面事件：Toast 消息提示 */
data class Toast(val message: String) : AuthEvent()
