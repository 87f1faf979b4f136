/*
 * One function object whose action is chosen by kind when it is constructed. Kinds 0 and 1 pass
 * the argument, cast to IGetter, to one of the OAID library's two lookups and return whatever that
 * call returns. Kinds 2 and 3 locate the hosting Activity, switch the window to edge-to-edge with
 * swipe-revealed bars, then show all system bars or hide the navigation bar, and return a
 * WalkerStartStateStore built from that controller. Any other kind applies a transparent, light
 * status bar and returns a SystemBarsRestoreEffect holding the prior flags and colours.
 */
package app.events

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IGetter
import com.zq.zqbao.feature.fuli.EffectHandle
import com.zq.zqbao.feature.fuli.WalkerStartStateStore
import com.zq.zqbao.feature.splash.SystemBarsRestoreEffect

// kind 0/1：OAID 获取；2：显示系统栏；3：隐藏导航栏；其他：透明状态栏
class UiSetup(private val context: Context, private val kind: Int) : (Any) -> Any {
  override fun invoke(cb: Any): Any = when (kind) {
    0 -> {
      // The cast throws ClassCastException if the argument is not an IGetter; TimedOaidGetter
      // catches that and yields null.
      val c = cb as IGetter
      DeviceID.getByManufacturer(context, c)
    }
    1 -> {
      val c = cb as IGetter
      DeviceID.getOAID(context, c)
    }
    2 -> {
      val activity = findActivity(context)
      // A context that does not lead to an Activity, such as the application context, changes
      // nothing and returns EffectHandle(0).
      if (activity != null) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        controller.show(WindowInsetsCompat.Type.systemBars())
        WalkerStartStateStore(activity, controller, 0)
      } else {
        EffectHandle(0)
      }
    }
    3 -> {
      val activity = findActivity(context)
      // Without an Activity, this returns EffectHandle(2), not the 0 returned for kind 2.
      if (activity != null) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        controller.hide(WindowInsetsCompat.Type.navigationBars())
        WalkerStartStateStore(activity, controller, 1)
      } else {
        EffectHandle(2)
      }
    }
    else -> {
      // This kind only accepts a context that is itself an Activity; it does not walk wrappers.
      // Otherwise every saved value is null and the window is left untouched.
      val activity = context as? Activity
      val window = activity?.window
      val decorView = window?.decorView
      val prevFlags = decorView?.systemUiVisibility
      val prevStatus = window?.statusBarColor
      val prevNav = window?.navigationBarColor
      if (window != null && decorView != null) {
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.WHITE
        // The light-bar flags are ORed onto the existing ones, so other visibility flags already
        // set stay in place.
        var flags = prevFlags ?: 0
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        decorView.systemUiVisibility = flags
      }
      SystemBarsRestoreEffect(window, decorView, prevFlags, prevStatus, prevNav)
    }
  }

  // 沿 ContextWrapper 链向上查找 Activity
  private fun findActivity(context: Context): Activity? {
    // Walks base contexts: a theme wrapper around an Activity yields that Activity. A context that
    // is neither an Activity nor a wrapper, or a chain that ends in such a context, returns null.
    var current = context
    while (true) {
      if (current is Activity) return current
      if (current !is ContextWrapper) return null
      current = current.baseContext
    }
  }
}
