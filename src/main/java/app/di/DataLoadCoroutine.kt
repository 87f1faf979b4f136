/*
 * Suspending block that refreshes the activity's preferences when invoked; the scope argument is
 * not used.
 */
package app.di

import com.solnoza.xfxsjsb.MainActivity
import kotlinx.coroutines.CoroutineScope

class DataLoadCoroutine(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.prefs.refresh()
    }
}
