package device

import android.content.Context
import app.events.AppEnv
import tracking.DeviceIdUtils

/** The device's id and the app's version, as the user-init block sends them to the track call. */
object DeviceUtils {
    fun getDeviceId(context: Context): String = DeviceIdUtils.getDeviceId(context)

    fun getAppVersion(context: Context): String = AppEnv.getAppVersion(context)
}
