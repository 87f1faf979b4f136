/*
 * Sends one device report built by DeviceInfoCollector unless prefs.nowCheck() says to skip, and
 * calls clearDeviceInfoChange only after a successful response.
 */
package app.device

import android.util.Log

class DeviceInfoUploadCoroutine(
    private val collector: DeviceInfoCollector,
    private val deviceId: String?,
) {
    suspend fun upload() {
        val prefs = collector.prefs
        if (prefs.nowCheck()) return

        try {
            val request = DeviceInfoCollector.buildDeviceInfoRequest(collector, deviceId)
            val response = collector.apiService2.uploadDeviceInfo(request)
            // A failed response or a thrown exception leaves the stored change state untouched.
            if (response.isSuccess()) {
                prefs.clearDeviceInfoChange()
            }
        } catch (e: Exception) {
            Log.w("DeviceInfo", "设备信息上报异常: " + e.message)
        }
    }
}
