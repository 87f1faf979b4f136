package device

import android.content.Context
import android.provider.Settings
import app.events.AppEnv

/** The device's id and the app's version, as the user-init block sends them to the track call. */
object DeviceUtils {
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    fun getAppVersion(context: Context): String = AppEnv.getAppVersion(context)
}
