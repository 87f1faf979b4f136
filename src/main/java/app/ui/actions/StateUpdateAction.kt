/*
 * Writes a callback's argument into one shared MutableState, where kind decides how the argument
 * is cast, filtered or transformed first. Each instance is bound to one state and one kind, and
 * each call either replaces the stored value or keeps it. An argument of the wrong type throws
 * ClassCastException.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntSize
import app.ad.SelfRenderFeedAdData
import com.solnoza.reader.feature.novel.BookCategory
import com.solnoza.reader.feature.novel.ChapterCoinReward
import com.zq.zqbao.feature.food.FoodFormState
import java.util.Locale

class StateUpdateAction(
    val state: MutableState<Any?>,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            20 -> state.value = value as String
            21 -> state.value = value as String
            22 -> state.value = value as String
            23 -> state.value = value as FoodFormState
            24 -> state.value = value as FoodFormState
            25 -> state.value = value as FoodFormState
            26 -> state.value = value as FoodFormState
            // Ignores the argument and always stores true.
            27 -> state.value = true
            28 -> state.value = (value as IntSize).width
            19 -> state.value = (state.value as FoodFormState).copy(imageUrl = value as String)
            18 -> {
                // Text longer than 300 characters is rejected whole, so the old text stays, rather
                // than being cut down.
                if ((value as String).length <= 300) {
                    state.value = value
                }
            }
            17 -> {
                if ((value as String).length <= 100) {
                    state.value = value
                }
            }
            16 -> state.value = value as String
            15 -> {
                // Only update when the measured height actually changed
                val height = (value as IntSize).height
                // The state must already hold a Number, such as 0, or this cast fails.
                if (height != (state.value as Number).toInt()) {
                    state.value = height
                }
            }
            14 -> state.value = value as IntSize
            13 -> state.value = value as IntSize
            12 -> state.value = value as String
            11 -> state.value = (value as LayoutCoordinates).positionInRoot()
            10 -> state.value = value as IntSize
            9 -> {
                // Clear the current reward if it belongs to the given id
                if ((state.value as ChapterCoinReward?)?.token == value as Long) {
                    state.value = null
                }
            }
            8 -> state.value = (value as BookCategory).name
            7 -> state.value = value as SelfRenderFeedAdData
            6 -> state.value = value as Boolean
            5 -> state.value = value as Boolean
            4 -> state.value = value as Boolean
            // Keeps digits only, then the first six, so "12a34-5678" becomes "123456".
            3 -> state.value = (value as String).filter { it.isDigit() }.take(6)
            // Same filter capped at 11 digits, so "(123) 4567 8901 2" becomes "12345678901".
            2 -> state.value = (value as String).filter { it.isDigit() }.take(11)
            // Lowercase x is kept and uppercased and the result is capped at 18 characters, so
            // "12-34x" becomes "1234X".
            1 -> state.value = (value as String).filter { c -> c.isDigit() || c == 'x' || c == 'X' }.uppercase(Locale.ROOT).take(18)
            // Cuts to 64 characters, and any kind without its own branch stores an IntSize width.
            0 -> state.value = (value as String).take(64)
            else -> state.value = (value as IntSize).width
        }
    }
}
