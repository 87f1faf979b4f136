/*
 * Suspending block that refreshes the activity's preferences when invoked; the scope argument goes
 * unused.
 */
package app.di

import com.solnoza.xfxsjsb.MainActivity
import kotlinx.coroutines.CoroutineScope

class DataRefreshCoroutine(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.prefs.refresh()
    }
}
