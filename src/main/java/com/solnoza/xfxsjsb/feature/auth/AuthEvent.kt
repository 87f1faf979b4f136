package com.solnoza.xfxsjsb.feature.auth

/** 认证页面事件（Toast 等），其子类各在自己的文件里 */
sealed class AuthEvent
