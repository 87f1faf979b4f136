package tracking

import android.content.Context
import app.settings.AppPreferences
import com.github.gzuliyujiang.oaid.DeviceIdentifier

/**
 * The device id the app keeps (AppPreferences' device_id, written by MainViewModel.getOrCreateDeviceId),
 * derived as that start derives it while the store holds none: ANDROID_ID unless empty or the known bad
 * value, else the kept GUID.
 */
object DeviceIdUtils {
    fun getDeviceId(context: Context): String =
        AppPreferences(context).getDeviceId().ifEmpty {
            DeviceIdentifier.getAndroidID(context).takeIf { it.isNotEmpty() && it != "9774d56d682e549c" }
                ?: DeviceIdentifier.getGUID(context)
        }
}
