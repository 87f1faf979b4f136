package com.zq.zqbao.feature.agent

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Saves the invite poster drawn into [layer] to the gallery (Pictures) as a PNG: [saving] is true
 * while it runs, [message] gets the outcome and [dialog] (the share dialog) is closed on success.
 */
class SaveImageCoroutine(
    private val layer: GraphicsLayer,
    private val context: Context,
    private val saving: MutableState<Any?>,
    private val message: MutableState<Any?>,
    private val dialog: MutableState<Any?>,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (saving.value == true) return
        saving.value = true
        val bitmap = runCatching { layer.toImageBitmap().asAndroidBitmap() }.getOrNull()
        val saved = bitmap != null && withContext(Dispatchers.IO) { savePoster(context, bitmap, "invite_" + System.currentTimeMillis() + ".png") }
        message.value = if (saved) "海报已保存到相册" else "保存失败，请重试"
        if (saved) dialog.value = false
        saving.value = false
    }
}

/** Writes [bitmap] into MediaStore's images; false when the gallery refuses it. */
internal fun savePoster(context: Context, bitmap: Bitmap, name: String): Boolean = runCatching {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, name)
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        if (Build.VERSION.SDK_INT >= 29) put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Invite")
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
    resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: return false
}.getOrDefault(false)
