/*
 * Creates a fresh initial value on each call according to the type fixed at construction, mostly
 * Boolean, String, set or int state holders.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * 按类型创建 remember 使用的初始状态。
 */
class NovelStateSupplier(private val _type: Int) : Function0<Any> {
    override fun invoke(): Any {
        // Unlisted types fall back to a false Boolean state.
        return when (_type) {
            // Types 0 and 6 start an int state at -1, while type 10 starts at 0.
            0 -> mutableIntStateOf(-1)
            1 -> mutableStateOf(false)
            2 -> mutableStateOf(false)
            3 -> mutableStateOf(false)
            4 -> mutableStateOf(false)
            5 -> mutableStateOf(false)
            6 -> mutableIntStateOf(-1)
            7 -> mutableStateOf(false)
            8 -> mutableStateOf("")
            9 -> mutableStateOf("")
            10 -> mutableIntStateOf(0)
            // Types 11, 22, 23, 24 and 27 return Unit, not a state object, so callers must not
            // cast their result to a state.
            11 -> Unit
            12 -> mutableStateOf(emptySet<Any>())
            13 -> mutableStateOf(emptySet<Any>())
            14 -> mutableStateOf(false)
            15 -> mutableStateOf("List")
            16 -> mutableStateOf("Grid")
            17 -> mutableStateOf(false)
            18 -> mutableStateOf(emptySet<Any>())
            19 -> mutableStateOf(emptySet<Any>())
            20 -> mutableStateOf("None")
            21 -> mutableStateOf(null)
            22 -> Unit
            23 -> Unit
            24 -> Unit
            25 -> mutableStateOf("")
            26 -> mutableStateOf(false)
            27 -> Unit
            28 -> mutableStateOf(false)
            else -> mutableStateOf(false)
        }
    }
}
