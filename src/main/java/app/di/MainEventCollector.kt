package app.di

import android.widget.Toast
import com.solnoza.xfxsjsb.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/** The main view model's one-off events on [activity]: a text event is shown as a short toast. */
internal class MainEventCollector(private val activity: MainActivity, private val kind: Int) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is String && value.isNotBlank()) Toast.makeText(activity, value, Toast.LENGTH_SHORT).show()
    }
}
