/*
 * Refreshes fuli data via the activity's repository, only when the activity reports that a refresh
 * is due.
 */
package app.di

import com.solnoza.xfxsjsb.MainActivity

/**
 * 福利检查入口（在协程中调用）
 */
class FuliCheckCoroutine(
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        if (!activity.shouldRefreshFuli()) return
        activity.fuliRepository.refresh()
    }
}
