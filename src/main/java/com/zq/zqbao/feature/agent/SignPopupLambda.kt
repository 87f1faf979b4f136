/*
 * A no-argument function object that performs one of two actions, picked by the secondary
 * constructor that built it. In mode 0 it reports "save_image" through a string callback and
 * launches SaveImageCoroutine on a given scope with a graphics layer. In mode 1 it handles the
 * sign popup's reward tap against a FuliViewModel. Fields are stored as Any and cast back in
 * invoke, so their meaning depends on mode: task holds the CoroutineScope in mode 0 and the
 * FuliTaskItem in mode 1, and extra holds the GraphicsLayer or the DetailSource. The three
 * MutableState holders belong to the caller, and mode 1 resets them before it starts any reward
 * flow.
 */
package com.zq.zqbao.feature.agent

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.lifecycle.viewModelScope
import com.solnoza.reader.feature.novel.TaskResultCallback
import com.zq.zqbao.data.remote.model.FuliTaskItem
import com.zq.zqbao.feature.fuli.ClaimTaskResultCoroutine
import com.zq.zqbao.feature.fuli.DetailSource
import com.zq.zqbao.feature.fuli.FuliViewModel
import com.zq.zqbao.feature.fuli.PendingTaskState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The primary constructor is private, so instances come only from the two secondary constructors.
 * That means mode is always 0 or 1, and each field's type matches the casts in invoke.
 */
internal class SignPopupLambda private constructor(
    private val mode: Int,
    private val target: Any,
    private val context: Context,
    private val task: Any?,
    private val extra: Any?,
    private val sourceState: MutableState<Any?>,
    private val taskState: MutableState<Any?>,
    private val pendingState: MutableState<Any?>
) : () -> Unit {
    /**
     * The mode 1 constructor: the view model is stored in target, the sign task (which may be
     * null) in task, and the DetailSource in extra.
     */
    constructor(
        target: FuliViewModel,
        context: Context,
        task: FuliTaskItem?,
        extra: DetailSource,
        sourceState: MutableState<Any?>,
        taskState: MutableState<Any?>,
        pendingState: MutableState<Any?>
    ) : this(
        mode = 1,
        target = target,
        context = context,
        task = task,
        extra = extra,
        sourceState = sourceState,
        taskState = taskState,
        pendingState = pendingState
    )

    /**
     * Dispatches on mode. Any mode other than 0 runs the sign-popup branch.
     */
    override fun invoke(): Unit {
        // mode 0: save image, otherwise: sign popup reward
        when (mode) {
            // The "save_image" callback runs before the save coroutine is launched, so it fires
            // whatever the outcome of the save.
            0 -> {
                (target as (String) -> Unit)("save_image")
                (task as CoroutineScope).launch(
                    block = SaveImageCoroutine(
                        extra as GraphicsLayer,
                        context,
                        sourceState,
                        taskState,
                        pendingState,
                        null
                    )
                )
            }
            else -> {
                // The report string always starts with the sign_popup source and appends the
                // current source value only if it is not blank. For example, "" gives
                // "source=sign_popup", and "home" gives "source=sign_popup,home".
                val reportContext = buildString {
                    append("source=sign_popup")
                    if (!(sourceState.value as String).isBlank()) {
                        append(",")
                        append(sourceState.value as String)
                    }
                }
                (target as FuliViewModel).reportEvent(10017, reportContext)
                // If the context is not an Activity, activity is null, and that null is passed to
                // both reward paths below.
                val activity = context as? Activity
                val sourceSignTask = task as FuliTaskItem?
                if (sourceSignTask == null) {
                    taskState.value = null
                    sourceState.value = ""
                    (extra as DetailSource).clearPending(pendingState.value as PendingTaskState?)
                    // This is cleared only after clearPending has received the old pending value.
                    // Reversing the two steps would pass null to clearPending.
                    pendingState.value = null
                    // The null-task branch performs the same state reset as the other branch and
                    // then only shows a toast; no reward flow starts.
                    Toast.makeText(context, "签到任务未配置", Toast.LENGTH_SHORT).show()
                } else {
                    // The states are reset before any ad or reward starts, so the popup's state is
                    // cleared even if no launch happens below.
                    taskState.value = null
                    sourceState.value = ""
                    (extra as DetailSource).clearPending(pendingState.value as PendingTaskState?)
                    pendingState.value = null
                    // The copy replaces the label, texts, scene code and task type (66) but keeps
                    // every other property of the source task, such as taskKey and flowType.
                    val signTask = sourceSignTask.copy(
                        taskLabel = "sign_ad_reward",
                        description = "",
                        buttonText = "",
                        sceneCode = "sign_ad_reward",
                        taskType = 66
                    )
                    // The branch depends on the source task's interstitialEnabled, which the copy
                    // keeps unchanged.
                    if (sourceSignTask.interstitialEnabled) {
                        val viewModel = target
                        val callback = TaskResultCallback(viewModel, signTask, activity, 1)
                        // While adInProgressFlow is true, nothing is launched, so a tap during a
                        // running task ad has no effect beyond the reset and report above.
                        if (viewModel.adInProgressFlow.value as Boolean) {
                            "福利列表任务插屏点击忽略：已有任务广告正在执行 taskKey=" + signTask.taskKey +
                                ", flowType=" + signTask.flowType
                        } else {
                            // The claim runs in viewModelScope, so it is tied to the view model's
                            // lifetime rather than to the composition that showed the popup.
                            viewModel.viewModelScope.launch(
                                block = ClaimTaskResultCoroutine(
                                    viewModel,
                                    signTask,
                                    activity,
                                    callback,
                                    null
                                )
                            )
                        }
                    } else {
                        target.launchTaskReward(signTask, activity, "", false)
                    }
                }
            }
        }
    }

    /**
     * The mode 0 constructor: the coroutine scope is stored in task and the graphics layer in
     * extra, matching the casts in the mode 0 branch of invoke.
     */
    constructor(
        target: (String) -> Unit,
        scope: CoroutineScope,
        layer: GraphicsLayer,
        context: Context,
        sourceState: MutableState<Any?>,
        taskState: MutableState<Any?>,
        pendingState: MutableState<Any?>
    ) : this(
        mode = 0,
        target = target,
        context = context,
        task = scope,
        extra = layer,
        sourceState = sourceState,
        taskState = taskState,
        pendingState = pendingState
    )
}
