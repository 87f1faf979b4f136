/*
 * A single function object whose behaviour is chosen by caseId. Cases 0 and 1 pass a layout's root
 * position and size. Cases 2 to 4 pair the value with BookCategory.Shelf, cases 5 and 6 with
 * BookCategory.History, and case 7 with null. All of these return Unit. Any other id treats the
 * argument as an IndexedValue and returns the callback's result as a Boolean.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

class NovelEventRouter<T, R>(
    private val caseId: Int,
    private val callback: (T, R) -> Any?,
) : (Any?) -> Any? {
    /** The tabs' content lambdas pass the callback first. */
    constructor(callback: (T, R) -> Any?, caseId: Int) : this(caseId, callback)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // The casts to T and R are unchecked, so a mismatched type fails only where callback uses
        // the value. The casts to LayoutCoordinates and IndexedValue are checked and throw at
        // once.
        return when (caseId) {
            0 -> {
                val layoutCoordinates = value as LayoutCoordinates
                // positionInRoot gives an Offset in root pixels, and size is an IntSize.
                callback(layoutCoordinates.positionInRoot() as T, layoutCoordinates.size as R)
                Unit
            }
            1 -> {
                val layoutCoordinates = value as LayoutCoordinates
                callback(layoutCoordinates.positionInRoot() as T, layoutCoordinates.size as R)
                Unit
            }
            2 -> {
                callback(value as T, BookCategory.Shelf as R)
                Unit
            }
            3 -> {
                callback(value as T, BookCategory.Shelf as R)
                Unit
            }
            4 -> {
                callback(value as T, BookCategory.Shelf as R)
                Unit
            }
            5 -> {
                callback(value as T, BookCategory.History as R)
                Unit
            }
            6 -> {
                callback(value as T, BookCategory.History as R)
                Unit
            }
            7 -> {
                callback(value as T, null as R)
                Unit
            }
            else -> {
                // Predicate over an indexed element: passes index and value, returns the result
                val entry = value as IndexedValue<*>
                // This Boolean cast is checked: a callback that returns anything else throws
                // ClassCastException here.
                callback(entry.index as T, entry.value as R) as Boolean
            }
        }
    }
}
