/*
 * Asks the SDK client for the reward flag, answering false before initialization.
 */
package app.ad

suspend fun checkRewardFlagCoroutine(): Boolean {
    if (!AdSdkState.initialized) return false
    return AdSdkState.client.checkRewardFlag()
}
