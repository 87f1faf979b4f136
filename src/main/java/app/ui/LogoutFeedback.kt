/*
 * Gives immediate toast or vibration feedback for a logout and then calls onDone. A failure while
 * vibrating is swallowed rather than propagated.
 */
package app.ui

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.widget.Toast

/**
 * 先给用户一个即时视觉/触觉反馈，再执行 [onDone]。
 *
 * [mode] 决定反馈形式：
 * - [MODE_TOAST] ：Toast 提示「正在注销账户...」。
 * - 其他值：短促震动（Android 12+ 用 VibratorManager，老版本降级到 Vibrator）。
 */
class LogoutFeedback(
    val context: Context,
    val onDone: () -> Unit,
    val mode: Int,
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            MODE_TOAST -> {
                Toast.makeText(context, "正在注销账户...", Toast.LENGTH_SHORT).show()
                onDone()
            }
            else -> {
                // If reading the SDK level throws, vibration is skipped and onDone runs at once.
                val sdk = try { Build.VERSION.SDK_INT } catch (e: Exception) { return onDone() }
                try {
                    // Android 12 and later go through VibratorManager, Android 8.0 to 11 use
                    // VibrationEffect on the legacy Vibrator, and older releases use the plain
                    // duration overload; each buzz lasts 50 ms.
                    if (sdk >= Build.VERSION_CODES.S) {
                        val manager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                        manager.defaultVibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        @Suppress("DEPRECATION")
                        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        if (sdk >= Build.VERSION_CODES.O) {
                            v.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE))
                        } else {
                            @Suppress("DEPRECATION")
                            v.vibrate(50L)
                        }
                    }
                } catch (_: Exception) {
                    // 震动出错则忽略
                }
                // This call is reached even after a swallowed vibration error, so the callback is
                // not skipped on this path.
                onDone()
            }
        }
    }

    companion object {
        /**
         * Only 0 selects the toast, and any other mode vibrates.
         */
        const val MODE_TOAST = 0
    }
}
