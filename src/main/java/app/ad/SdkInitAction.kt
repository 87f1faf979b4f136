/*
 * Runs the wrapped action on the main dispatcher as a suspend call and discards its result.
 */
package app.ad

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * SDK 初始化动作封装，在主线程上执行原始 action。
 */
class SdkInitAction(private val action: () -> Any?) {
    suspend fun invoke() {
        withContext(Dispatchers.Main.immediate) { action() }
    }
}
