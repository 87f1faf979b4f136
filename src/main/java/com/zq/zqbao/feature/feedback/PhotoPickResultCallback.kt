/*
 * Handles the result of a photo pick: reads and clears the pending Uri in pickedUriState, then, on
 * success with a Uri present, appends its string form to images unless six are already held, in
 * which case a short toast is shown instead; variant is not read.
 */
package com.zq.zqbao.feature.feedback

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class PhotoPickResultCallback(
    val images: SnapshotStateList<String>,
    val context: Context,
    val pickedUriState: MutableState<Uri?>,
    val variant: Int
) : (Boolean) -> Unit {
    // Every variant handles the picked image the same way.
    override operator fun invoke(success: Boolean) {
        val value = pickedUriState.value
        pickedUriState.value = null
        if (success && value != null) {
            if (images.size >= 6) {
                Toast.makeText(context, "\u6700\u591a\u4e0a\u4f206\u5f20\u56fe\u7247", Toast.LENGTH_SHORT).show()
            } else {
                images.add(value.toString())
            }
        }
    }
}
