package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.FuliTaskItem

/**
 * The public constructors differ only in parameter order, and that order alone picks the mode.
 */
class TaskActionHandler private constructor(
    private val mode: Int,
    private val task: FuliTaskItem?,
    private val callback: (FuliTaskItem?, String, Int) -> Unit
) : (String, Int) -> Unit {

    /** Forwards the action only when a task is present. */
    constructor(task: FuliTaskItem?, callback: (FuliTaskItem?, String, Int) -> Unit) : this(0, task, callback)

    /** Always forwards the action, even without a task. */
    constructor(callback: (FuliTaskItem?, String, Int) -> Unit, task: FuliTaskItem?) : this(1, task, callback)

    override fun invoke(action: String, index: Int) {
        when (mode) {
            0 -> {
                // In mode 0 a null task drops the action without calling back.
                if (task == null) {
                    return
                }
                callback(task, action, index)
            }
            else -> callback(task, action, index)
        }
    }
}
