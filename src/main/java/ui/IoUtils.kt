package ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zq.zqbao.feature.agent.AgentUiState3

/** The agent bottom panel as the restart lambda l (kind 4) calls it. */
object IoUtils {
    /** Three buttons, one a callback; the first commit gives them no labels, so they are numbered. */
    @JvmStatic
    @Composable
    fun AgentBottomPanel(onFirst: () -> Unit, onSecond: () -> Unit, onThird: () -> Unit, state: AgentUiState3) {
        Row(Modifier.fillMaxWidth()) {
            listOf(onFirst, onSecond, onThird).forEachIndexed { i, action -> TextButton(onClick = action) { Text("${i + 1}") } }
        }
    }
}
