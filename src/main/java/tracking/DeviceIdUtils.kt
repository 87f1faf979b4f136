package tracking

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/** The device id the guest track call and the device report send: ANDROID_ID, else an id kept on the device. */
object DeviceIdUtils {
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        val androidId = runCatching { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }.getOrNull()
        if (!androidId.isNullOrBlank() && androidId != "9774d56d682e549c") return androidId
        val store = context.getSharedPreferences("device_id", Context.MODE_PRIVATE)
        return store.getString("id", null) ?: UUID.randomUUID().toString().replace("-", "").also {
            store.edit().putString("id", it).apply()
        }
    }
}
