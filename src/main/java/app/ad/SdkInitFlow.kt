/*
 * Runs an ad load once the SDK is ready. If the SDK is not ready yet, it creates a session id and
 * reports a waiting LOAD_START. awaitSdkReady then chooses between a serialized load that runs
 * block on the main dispatcher and the timeout path.
 */
package app.ad

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * SDK 初始化流程控制器，封装 SDK 就绪判断、等待超时、节流加载的完整流程。
 */
class SdkInitFlow(
    private val repository: GroMoreAdManager,
    private val adFormat: AdType,
    private val placementId: String?,
    private val block: () -> Any?,
    private val callback: AdCallback?
) {
    suspend fun run() {
        // Holds that session id so a timeout is reported under the same session, and stays null
        // when the SDK was ready at once.
        val adSession = Ref.ObjectRef<String?>()
        // SDK 未就绪时先上报等待事件
        if (!AdSdkState.isReady()) {
            val sessionId = repository.createSessionId(adFormat)
            adSession.element = sessionId
            repository.reportAdEvent(
                adFormat,
                AdEvent.LOAD_START,
                sessionId,
                "waiting_sdk_ready"
            )
        }
        if (repository.awaitSdkReady()) {
            // 加载广告，确保在 SDK 初始化完成后执行
            val sdkInitAction = SdkInitAction(block)
            repository.runSerializedLoad(adFormat, placementId ?: "", sdkInitAction::invoke)
        } else {
            withContext(Dispatchers.Main.immediate) {
                SdkInitTimeout(adFormat, repository, adSession, callback).run()
            }
        }
    }
}
