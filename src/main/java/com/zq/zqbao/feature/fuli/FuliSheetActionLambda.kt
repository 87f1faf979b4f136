/*
 * Three-argument callback whose behaviour is picked by kind. Kind 0 tracks a chest sheet button
 * click; any other kind tracks a surprise flip popup action and then writes SurpriseFlipHidden
 * into trailingState. The arguments arrive untyped and are cast to the types each branch expects,
 * so other argument types end in a ClassCastException. Both MutableState fields are read at call
 * time, so the latest values go into the tracking key.
 */
package com.zq.zqbao.feature.fuli

import androidx.compose.runtime.MutableState
import com.zq.zqbao.data.remote.model.FuliTaskItem

class FuliSheetActionLambda(
    private val viewModel: FuliViewModel,
    private val leadingState: MutableState<*>,
    private val trailingState: MutableState<*>,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = p1 as String
                val buttonText = p2 as String
                val source = p3 as String
                // Turning half-width commas into full-width ones keeps the button text from adding
                // separators to the comma-joined key, and the text is cut to 80 characters.
                val action = buttonText.replace(",", "，").take(80)
                val targetTask = leadingState.value as FuliTaskItem?
                val key = buildString {
                    append("state=").append(state).append(",buttonText=").append(action)
                    // A blank extra string adds nothing, so the key then ends right after
                    // buttonText.
                    if (!(trailingState.value as String).isBlank()) {
                        append(",").append(trailingState.value as String)
                    }
                }
                viewModel.trackTaskEvent("chest", "sheet_button_click", targetTask, source, key)
                Unit
            }
            else -> {
                val task = p1 as FuliTaskItem
                val actionText = p2 as String
                val index = p3 as Int
                val isVideo = actionText == "watch_video"
                // Only the exact text watch_video maps to event 10024; every other action maps to
                // 10052.
                val eventId = if (isVideo) 10024 else 10052
                val key = buildString {
                    append("source=surprise_flip_popup,action=")
                    append(actionText)
                    append(",index=")
                    append(index)
                    append(",taskKey=")
                    append(task.taskKey)
                    append(",flowType=")
                    append(task.flowType)
                    if (!(leadingState.value as String).isBlank()) {
                        append(",").append(leadingState.value as String)
                    }
                }
                viewModel.trackFunctionClick(eventId, key)
                @Suppress("UNCHECKED_CAST")
                (trailingState as MutableState<Any?>).value = SurpriseFlipHidden()
                Unit
            }
        }
    }
}
