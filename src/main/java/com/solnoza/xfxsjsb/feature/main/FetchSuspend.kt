package com.solnoza.xfxsjsb.feature.main

import com.zq.zqbao.data.remote.model.ActivateResponse
import kotlinx.coroutines.CoroutineScope

/** 调用激活接口 */
internal fun MainViewModel.activateBlock(): suspend CoroutineScope.() -> Result<ActivateResponse> = {
    activationRepository.activate()
}
