/*
 * Gathers a snapshot of the device into a DeviceInfoRequest: network transport, Wi-Fi SSID,
 * battery level, SIM state, the developer setting, emulator, root, VPN and hook signals, build
 * strings and several stored preference values. buildDeviceInfoRequest in the companion calls each
 * probe in turn and reads the collector instance's context and preferences. Most probes wrap their
 * platform calls in try/catch and fall back to a neutral value (0, null or "UNKNOWN"), so one
 * failing check does not stop the request. The detection probes return 1 on their first hit and
 * skip the remaining checks. reportDeviceInfo passes the instance to DeviceInfoUploadCoroutine,
 * which builds and sends the request.
 */
package app.device

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.webkit.WebSettings

import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.DeviceInfoRequest

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

import android.util.Log

import app.settings.AppPreferences


/**
 * 设备信息采集类
 *
 * 采集网络、电量、SIM 状态以及模拟器/Root/Hook 等检测结果，组装成 DeviceInfoRequest。
 */
class DeviceInfoCollector(
    val context: Context,
    val apiService2: ApiService,
    val prefs: AppPreferences,
) {

    /**
     * Every probe here takes its Context as a parameter and keeps no state, so it can be called
     * without an instance; only buildDeviceInfoRequest reads a collector's fields.
     */
    companion object {

        /**
         * The probes are independent, so their order does not change the result. The preferences
         * supply the app-list switch, the fk value and the two ad intervals. An empty deviceId is
         * turned into null before it is sent.
         */
        fun buildDeviceInfoRequest(collector: DeviceInfoCollector, deviceId: String?): DeviceInfoRequest {
            val context = collector.context
            context.packageManager
            val prefs = collector.prefs

            // 1. 安装应用数量：仅在应用列表采集开关开启时上报，否则为 null
            var installedAppsCount: Int? = null
            // The three counts stay null when the app-list switch is off and are set to 0 when it
            // is on.
            var installedAppsSystemCount: Int? = null
            var installedAppsUserCount: Int? = null
            if (prefs.isAppListCollectEnabled()) {
                try {
                    installedAppsCount = 0
                    installedAppsSystemCount = 0
                    installedAppsUserCount = 0
                } catch (e: Exception) {
                    // The failure is logged and collection goes on, so the counts keep whatever
                    // values were set before the exception.
                    Log.w("DeviceInfo", "采集应用列表异常: " + e.message)
                }
            }

            // 2. 网络类型（WIFI/3G/4G/5G/CELLULAR/OTHER/UNKNOWN）
            val networkType = getNetworkType(context)

            // 3. Wi-Fi SSID（去除首尾引号）
            val wifiSsid = getNormalizedWifiSsid(context)

            // 4. 电池电量（百分比）
            val batteryPercent = getBatteryPercent(context)

            // 5. SIM就绪状态
            val isSimReady = getIsSimReady(context)

            // 6. 模拟器/Root/开发者模式/VPN/Hook 检测，1 表示命中
            val isEmulator = detectEmulator(context)

            val isRoot = detectRoot(context)

            val isDeveloperMode = getIsDeveloperMode(context)

            val isVpnProxy = detectVpnProxy(context)

            val isHook = detectHook(context)

            // This value is passed through unchanged from preferences.
            val fkAfterDl = prefs.getFk()

            // 7. 设备型号拼接，格式: "${Build.BRAND} ${Build.MODEL}"
            val deviceModel = "${Build.BRAND} ${Build.MODEL}".trim()

            // 8. Android版本
            val androidVersion = Build.VERSION.RELEASE

            // The two ad interval values are read from preferences and forwarded as stored; this
            // method does not compute them.
            val interstitialAdvertInterval = prefs.readAdInterstitialInterval()

            val interstitialAdvertLoadInterval = prefs.readAdAdvCpTime()

            // 空字符串按未提供处理
            val androidId = deviceId?.takeIf { it.isNotEmpty() }

            // This call is not inside a try, so an exception here propagates out of
            // buildDeviceInfoRequest; upload in DeviceInfoUploadCoroutine catches it.
            val webUserAgent = WebSettings.getDefaultUserAgent(context)

            // The request's deviceId field receives the normalized parameter, while androidId and
            // unused are sent as empty strings.
            return DeviceInfoRequest(
                fkAfterDl = fkAfterDl,
                deviceModel = deviceModel,
                androidVersion = androidVersion,
                androidId = "",
                interstitialAdvertInterval = interstitialAdvertInterval,
                interstitialAdvertLoadInterval = interstitialAdvertLoadInterval,
                isSimReady = isSimReady,
                deviceId = androidId,
                unused = "",
                wifiSsid = wifiSsid,
                networkType = networkType,
                isRoot = isRoot,
                isHook = isHook,
                isDeveloperMode = isDeveloperMode,
                isEmulator = isEmulator,
                isVpnProxy = isVpnProxy,
                batteryPercent = batteryPercent,
                installedAppsCount = installedAppsCount,
                installedAppsSystemCount = installedAppsSystemCount,
                installedAppsUserCount = installedAppsUserCount,
                webUserAgent = webUserAgent,
            )
        }

        /**
         * Wi-Fi is tested before cellular, so a network that reports both transports is labeled
         * "WIFI". A missing capabilities object gives "UNKNOWN".
         */
        fun getNetworkType(context: Context): String {
            return try {
            val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = connectivityManager.activeNetwork
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)

                when {
                    networkCapabilities == null -> "UNKNOWN"
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        val telephonyManager =
                            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        // On cellular, only the data network type decides the label. For example,
                        // LTE gives "4G", while UMTS or EDGE give "CELLULAR", because only the
                        // three HSPA variants map to "3G". Reading dataNetworkType needs
                        // phone-state permission; without it, the SecurityException lands in the
                        // outer catch and the whole result becomes "UNKNOWN".
                        @Suppress("DEPRECATION")
                        when (telephonyManager.dataNetworkType) {
                            TelephonyManager.NETWORK_TYPE_NR -> "5G"
                            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                            TelephonyManager.NETWORK_TYPE_HSDPA,
                            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA -> "3G"
                            else -> "CELLULAR"
                        }
                    }
                    else -> "OTHER"
                }
        } catch (e: Exception) {
            "UNKNOWN"
        }
        }

        /**
         * The platform reports the SSID wrapped in double quotes when it is readable. For example,
         * "\"HomeNet\"" becomes "HomeNet". An empty name, or the "<unknown ssid>" placeholder the
         * platform returns when the SSID is unavailable, becomes null.
         */
        fun getNormalizedWifiSsid(context: Context): String? {
            return try {
                val wifiManager =
                    context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val ssid = wifiManager.connectionInfo?.ssid
                ssid?.removePrefix("\"")
                    ?.removeSuffix("\"")
                    ?.takeIf { it.isNotEmpty() && it != "<unknown ssid>" }
            } catch (_: Exception) {
                null
        }
        }

        fun getBatteryPercent(context: Context): Int? {
            return try {
                // Passing a null receiver only returns the last sticky ACTION_BATTERY_CHANGED
                // broadcast and registers nothing, so there is nothing to unregister later.
                val batteryIntent: Intent? = context.registerReceiver(
                    null,
                    IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                )
            batteryIntent?.let {
                val level = it.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale = it.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                    // The result is scaled to a percentage with integer division. For example,
                    // level 45 with scale 50 gives 90, and level 1 with scale 3 gives 33. A
                    // missing extra (-1) or a zero scale gives null, which avoids a division by
                    // zero.
                    if (level >= 0 && scale > 0) (level * 100) / scale else null
            }
        } catch (e: Exception) {
            null
        }
        }

        fun getIsSimReady(context: Context): Int {
            return try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // Only SIM_STATE_READY counts as 1; absent, PIN-locked or unknown states all give
                // 0.
                when (tm.simState) {
                    TelephonyManager.SIM_STATE_READY -> 1
                    else -> 0
                }
        } catch (e: Exception) {
            0
        }
        }

        fun detectEmulator(context: Context): Int {
            // All these checks are evaluated when the array is built, before any is tested. Each
            // lowercases a build string with Locale.ROOT and tests a substring or prefix. For
            // example, the model "Android SDK built for x86" matches "sdk".
            val emulatorCheck = arrayOf(
                Build.FINGERPRINT.lowercase(Locale.ROOT).startsWith("generic"),
                Build.FINGERPRINT.lowercase(Locale.ROOT).contains("vbox"),
                Build.FINGERPRINT.lowercase(Locale.ROOT).contains("test-keys"),
                Build.MODEL.lowercase(Locale.ROOT).contains("emulator"),
                Build.MODEL.lowercase(Locale.ROOT).contains("sdk"),
                Build.MODEL.lowercase(Locale.ROOT).contains("android sdk"),
                Build.MODEL.lowercase(Locale.ROOT).contains("droid4x"),
                Build.MODEL.lowercase(Locale.ROOT).contains("tiantianvm"),
                Build.MANUFACTURER.lowercase(Locale.ROOT).contains("genymotion"),
                Build.MANUFACTURER.lowercase(Locale.ROOT).contains("bluestacks"),
                Build.BRAND.lowercase(Locale.ROOT).startsWith("generic"),
                Build.BRAND.lowercase(Locale.ROOT).contains("nox"),
                Build.BRAND.lowercase(Locale.ROOT).contains("mumu"),
                Build.DEVICE.lowercase(Locale.ROOT).startsWith("generic"),
                Build.DEVICE.lowercase(Locale.ROOT).contains("vbox"),
                Build.PRODUCT.lowercase(Locale.ROOT).contains("sdk"),
                Build.PRODUCT.lowercase(Locale.ROOT).contains("emulator"),
                Build.PRODUCT.lowercase(Locale.ROOT).contains("nox"),
                Build.PRODUCT.lowercase(Locale.ROOT).contains("vbox"),
                Build.PRODUCT.lowercase(Locale.ROOT).contains("ld_player"),
                Build.HARDWARE.lowercase(Locale.ROOT).contains("goldfish"),
                Build.HARDWARE.lowercase(Locale.ROOT).contains("ranchu"),
                Build.HARDWARE.lowercase(Locale.ROOT).contains("vbox"),
                Build.HARDWARE.lowercase(Locale.ROOT).contains("nox"),
                Build.BOARD.lowercase(Locale.ROOT).contains("goldfish"),
                Build.BOARD.lowercase(Locale.ROOT).contains("ranchu")
            )

            if (emulatorCheck.any { it }) return 1

            val emulatorFiles = arrayOf(
                "/dev/qemu_pipe",
                "/dev/goldfish_pipe",
                "/dev/socket/genyd",
                "/dev/socket/baseband_genyd",
                "/system/lib/libc_malloc_debug_qemu.so",
                "/sys/qemu_trace",
                "/system/bin/qemu-props",
                "/.nox",
                "/fstab.nox",
                "/data/data/com.bignox.app",
                "/data/data/com.microvirt.launcher",
                "/data/data/com.mumu.launcher",
                "/data/data/com.bluestacks.agent"
            )

            // The file check is reached only when no build string matched.
            if (emulatorFiles.any { File(it).exists() }) return 1

            val emulatorPackages = arrayOf(
                "com.bignox.app",
                "com.bignox.app.store.hd",
                "com.microvirt.launcher",
                "com.microvirt.tools",
                "com.mumu.launcher",
                "com.mumu.store",
                "com.bluestacks.agent",
                "com.bluestacks.home",
                "com.lbe.parallel",
                "com.tiantian.ime",
                "com.google.android.launcher.layouts.genymotion"
            )

            for (pkg in emulatorPackages) {
                try {
                    // getPackageInfo throws when the package is not installed or not visible to
                    // this app. The empty catch turns that into "not found" and the loop moves on
                    // to the next name.
                    context.packageManager.getPackageInfo(pkg, 0)
                    return 1
                } catch (_: Exception) {
                }
            }

            // 传感器数量过少视为模拟器
            try {
                val sensorService = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
                if (sensorService != null) {
                    val sensors = sensorService.getSensorList(Sensor.TYPE_ALL)
                    // A null SensorManager skips this check. Fewer than three reported sensors
                    // counts as a hit, and a device with exactly three passes.
                    if (sensors.size < 3) return 1
                }
            } catch (_: Exception) {
            }

            return 0
        }

        /**
         * The checks run in this order: su binaries, Magisk files, root manager apps, "which su"
         * and finally the "test-keys" build tag. The first hit returns 1. The file checks are not
         * wrapped in try, so an exception from File.exists would propagate to the caller.
         */
        fun detectRoot(context: Context): Int {
            val suFiles = arrayOf(
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/su/bin/su",
                "/magisk/.core/bin/su"
            )

            if (suFiles.any { File(it).exists() }) return 1

            val rootFiles = arrayOf(
                "/sbin/.magisk",
                "/data/adb/magisk",
                "/data/adb/modules",
                "/cache/magisk.log"
            )

            if (rootFiles.any { File(it).exists() }) return 1

            val rootApps = arrayOf(
                "com.topjohnwu.magisk",
                "eu.chainfire.supersu",
                "com.koushikdutta.superuser",
                "com.noshufou.android.su",
                "com.thirdparty.superuser",
                "com.kingroot.kinguser",
                "com.kingo.root"
            )

            for (app in rootApps) {
                try {
                    context.packageManager.getPackageInfo(app, 0)
                    return 1
                } catch (_: Exception) {
                }
            }

            if (checkSuCommand()) return 1
            if (Build.TAGS != null && Build.TAGS.contains("test-keys")) return 1

            return 0
        }

        // "which su" 有输出即认为存在 su
        private fun checkSuCommand(): Boolean {
            return try {
                // The command is given as an argument array, so no shell is involved. If "which"
                // is missing, exec throws and the outer catch returns false.
                val process = Runtime.getRuntime().exec(arrayOf("which", "su"))
                try {
                    val normalizedInput = BufferedReader(
                        InputStreamReader(process.inputStream, Charsets.UTF_8),
                        DEFAULT_BUFFER_SIZE
                    ).use { it.readText() }.trim()
                    // The output is read to the end before waitFor, so the child cannot block on a
                    // full pipe. The finally block destroys the process even if reading throws.
                    process.waitFor()
                    normalizedInput.isNotEmpty()
                } finally {
                    process.destroy()
                }
            } catch (_: Exception) {
                false
        }
        }

        fun getIsDeveloperMode(context: Context): Int {
            return try {
                // An unset setting reads as the default 0, so a device that never enabled
                // developer options reports 0.
                if (Settings.Global.getInt(
                        context.contentResolver,
                        Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                        0
                    ) == 1
                ) {
                    1
                } else {
                    0
                }
        } catch (e: Exception) {
            0
        }
        }

        fun detectVpnProxy(context: Context): Int {
            return try {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // The first pass looks at every network the ConnectivityManager lists and returns 1 if
            // any one of them has the VPN transport.
            for (network in cm.allNetworks) {
                val caps = cm.getNetworkCapabilities(network)
                    if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return 1
                }
            }

            // 没有 VPN 网络时再检查 tun/ppp 接口
            val interfaces = NetworkInterface.getNetworkInterfaces()
                // getNetworkInterfaces may return null, which is treated as an empty list.
                val list = if (interfaces != null) Collections.list(interfaces) else emptyList()
            // Because forEach is inline, return 1 exits detectVpnProxy itself, not just the
            // lambda. An up interface named, for example, "tun0" or "ppp0" counts as a hit, while
            // "wlan0" does not.
            list.forEach { ni ->
                if (ni != null && ni.isUp && (ni.name.startsWith("tun") || ni.name.startsWith("ppp"))) {
                    return 1
                }
            }

                0
        } catch (e: Exception) {
            0
        }
        }

        fun detectHook(context: Context): Int {
            try {
                // The stack trace of the calling thread is checked by substring on each frame's
                // class name, so a prefix such as "de.robv.android.xposed" matches every class
                // under it.
                val stackTrace = Thread.currentThread().stackTrace
                val hookClasses = arrayOf(
                    "de.robv.android.xposed",
                    "com.saurik.substrate",
                    "com.android.internal.os.ZygoteInit"
                )

                for (element in stackTrace) {
                    for (hookClass in hookClasses) {
                        if (element.className.contains(hookClass)) {
                            return 1
                        }
                    }
                }
            } catch (_: Exception) {
            }

            val hookApps = arrayOf(
                "de.robv.android.xposed.installer",
                "org.lsposed.manager",
                "com.topjohnwu.magisk",
                "io.va.exposed",
                "me.weishu.exp",
                "com.topjohnwu.magisk.delta",
                "org.meowcat.edxposed.manager"
            )

            for (app in hookApps) {
                try {
                    context.packageManager.getPackageInfo(app, 0)
                    return 1
                } catch (_: Exception) {
                }
            }

            try {
                val fridaFiles = arrayOf(
                    "/data/local/tmp/frida-server",
                    "/data/local/tmp/re.frida.server"
                )
                for (file in fridaFiles) {
                    // Only these two fixed paths are probed; a server stored under another name is
                    // not detected here.
                    if (File(file).exists()) return 1
                }
            } catch (_: Exception) {
            }

            // 扫描本进程的内存映射中的可疑关键字
            try {
                val mapsFile = File("/proc/self/maps")
                if (mapsFile.exists()) {
                    // The whole maps file is read into memory, and each keyword is then matched
                    // without regard to case.
                    val content = mapsFile.readText()
                    val suspiciousKeywords = arrayOf("frida", "xposed", "substrate", "edxp")
                    for (keyword in suspiciousKeywords) {
                        if (content.contains(keyword, ignoreCase = true)) {
                            return 1
                        }
                    }
                }
            } catch (_: Exception) {
            }

            return 0
        }


    }

    /** The splash's background device report: uploads the collected info once (DeviceInfoUploadCoroutine). */
    suspend fun reportDeviceInfo(ip: String?) {
        // Exceptions from building and sending the request are caught inside upload and do not
        // reach the caller.
        DeviceInfoUploadCoroutine(this, tracking.DeviceIdUtils.getDeviceId(context)).upload()
    }
}
