/*
 * Collects rewarded-ad prompts from the activity's prompt center, showing "toast" prompts (any
 * case) immediately and storing every other prompt in adState for the UI.
 */
package app.di

import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.ad.PromptUiState
import com.solnoza.xfxsjsb.MainActivity

internal class RewardedAdCollector(private val activity: MainActivity, private val adState: MutableState<PromptUiState?>) {
    suspend fun collect() {
        activity.rewardedAdPromptCenter.promptFlow.collect {
            val e = it
            if (e.type.equals("toast", true)) Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show() else adState.value = e
        }
    }
}
