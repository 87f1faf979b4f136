package com.zq.zqbao.feature.wechatgroup

import androidx.lifecycle.ViewModel
import com.zq.zqbao.data.remote.model.WechatGroupInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** joining while the request runs; joined or failed after it. A failure blocks joining until [retry]. */
data class WechatGroupUiState(
    @JvmField val joining: Boolean = false,
    @JvmField val joined: Boolean = false,
    @JvmField val failed: Boolean = false,
    @JvmField val info: WechatGroupInfo? = null,
    @JvmField val errorMessage: String? = null
)

/** The wechat_group dialog: join the group, then hand its QR image on to be saved. */
class WechatGroupViewModel(private val repository: WechatGroupRepository) : ViewModel() {
    @JvmField val uiState = MutableStateFlow(WechatGroupUiState())

    /** The body of JoinWechatGroupCoroutine; [onQrCode] gets the QR image's URL once joined. */
    suspend fun join(onQrCode: (String) -> Unit) {
        uiState.update { it.copy(joining = true, failed = false, errorMessage = null) }
        repository.joinGroup().onSuccess { info ->
            uiState.update { it.copy(joining = false, joined = true, info = info) }
            if (info.qrCodeUrl.isNotBlank()) onQrCode(info.qrCodeUrl)
        }.onFailure { e ->
            uiState.update { it.copy(joining = false, failed = true, errorMessage = e.message ?: "加入群聊失败") }
        }
    }

    fun retry() = uiState.update { it.copy(failed = false, errorMessage = null) }
}
