package app.ad

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreloadSplashCoroutine(private val owner: AdFlowManager, private val activity: Activity) {
    /**
     * The awaiter runs on the main thread. Its Unit (loaded) gives true, and the error that it
     * returns as a value gives false.
     */
    suspend operator fun invoke(): Boolean = withContext(Dispatchers.Main) {
        owner.awaitRewardAdLoad(activity) == Unit
    }
}
