package androidx.constraintlayout.motion.widget

import android.widget.FrameLayout
import com.zq.zqbao.feature.splash.SplashViewModel
import com.zq.zqbao.feature.splash.showSplashAd

/** A task posted to a view (R8's name), one class for every kind: kind 15 shows the splash ad in its container. */
class a_2(private val kind: Int, private val target: Any?, private val view: Any?) : Runnable {
    override fun run() {
        when (kind) {
            15 -> showSplashAd(target as SplashViewModel, view as FrameLayout)
        }
    }
}
