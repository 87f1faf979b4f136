package com.zq.zqbao.feature.fuli

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** A button filled with [color] around [content]; [onClick] while [enabled]. ([content] returns Any? as the Java restart lambdas hand a ComposableLambda.) */
@JvmName("ColorButton")
@Composable
fun ColorButton(enabled: Boolean, onClick: () -> Unit, color: Color, content: @Composable () -> Any?) {
    Button(onClick = onClick, enabled = enabled, colors = ButtonDefaults.buttonColors(containerColor = color)) { content() }
}

/** [ColorButton], enabled and in the welfare orange unless told otherwise. */
@JvmName("ColorButtonWithDefaults")
@Composable
fun ColorButtonWithDefaults(enabled: Boolean = true, onClick: () -> Unit, color: Color = Color(0xFFFF5A2D), content: @Composable () -> Any?) =
    ColorButton(enabled, onClick, color, content)

/**
 * A countdown reward item: [title] over [subtitle], and its button: the [seconds] left (mm:ss) while it counts
 * down, 领取 ([onClick]) once claimable, 已领取 once claimed.
 */
@Composable
fun FuliItemRow(title: String, state: FuliItemState, subtitle: String, seconds: Int, onClick: () -> Unit) =
    androidx.compose.foundation.layout.Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
        androidx.compose.foundation.layout.Column(androidx.compose.ui.Modifier.weight(1f)) {
            androidx.compose.material3.Text(title, color = Color(0xFF333333))
            androidx.compose.material3.Text(subtitle, color = Color(0xFF999999))
        }
        val label = when (state) {
            FuliItemState.Countdown -> "%02d:%02d".format(seconds / 60, seconds % 60)
            FuliItemState.Claimable -> "领取"
            FuliItemState.Claimed -> "已领取"
        }
        ColorButton(state == FuliItemState.Claimable, onClick, Color(0xFFFF5A2D)) { androidx.compose.material3.Text(label) }
    }

/**
 * The welfare form that ScreenContentLambda restarts, drawn plainly from its values: the item [index] with its
 * value [target], and three buttons for [primary], [secondary] and [callback], each enabled by its flag
 * ([firstFlag], [secondFlag], [thirdFlag]).
 */
@Composable
fun FuliForm(
    firstFlag: Boolean,
    secondFlag: Boolean,
    thirdFlag: Boolean,
    index: Int,
    target: Long,
    primary: () -> Unit,
    secondary: () -> Unit,
    callback: () -> Unit,
) = androidx.compose.foundation.layout.Column {
    androidx.compose.material3.Text("$index: $target", color = Color(0xFF333333))
    listOf(Triple(firstFlag, primary, 1), Triple(secondFlag, secondary, 2), Triple(thirdFlag, callback, 3)).forEach { (enabled, action, n) ->
        ColorButton(enabled, action, Color(0xFFFF5A2D)) { androidx.compose.material3.Text("$n") }
    }
}

// The form section the restart lambda l (kind 13) calls, drawn plainly; unused.
/** [task]'s title over [items], each drawn by [itemContent]; a tap hands the item to [onSelect]. */
@Composable
fun FuliFormSection(task: com.zq.zqbao.data.remote.model.FuliTaskItem, items: List<*>, onSelect: (Any?) -> Unit, itemContent: @Composable (Any?) -> Unit) {
    androidx.compose.foundation.layout.Column {
        androidx.compose.material3.Text(task.title, color = Color(0xFF333333))
        items.forEach { item ->
            Button(onClick = { onSelect(item) }) { itemContent(item) }
        }
    }
}
