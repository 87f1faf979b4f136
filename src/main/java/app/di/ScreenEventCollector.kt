/*
 * Suspends while passing the main view model's read-only events to a MainEventCollector built with
 * the activity and 2.
 */
package app.di

import com.solnoza.xfxsjsb.MainActivity

internal class ScreenEventCollector(private val activity: MainActivity) {
    suspend fun collect() {
        activity.mainViewModel.readOnlyEvents.collect(MainEventCollector(activity, 2))
    }
}
