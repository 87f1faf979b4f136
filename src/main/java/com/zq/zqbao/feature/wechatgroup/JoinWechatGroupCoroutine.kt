package com.zq.zqbao.feature.wechatgroup

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The join launched in the view model's scope (ActionRunner starts it with a null [completion]). */
class JoinWechatGroupCoroutine(
    private val viewModel: WechatGroupViewModel,
    private val onQrCode: (String) -> Unit,
    @Suppress("unused") private val completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.join(onQrCode)
}
