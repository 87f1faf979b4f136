package util

import android.view.View
import android.view.ViewGroup

/** View-tree helpers the feed ad binding calls. */
object ViewGroupUtils {
    /** The direct children of [group], in drawing order. */
    fun childViews(group: ViewGroup): List<View> = List(group.childCount) { group.getChildAt(it) }
}
