package com.solnoza.xfxsjsb.feature.main

import kotlinx.coroutines.CoroutineScope

/** 获取当前 IP */
internal fun MainViewModel.fetchIpBlock(): suspend CoroutineScope.() -> String = {
    userRepository.fetchIp()
}
