/*
 * Downloads an image off the main thread, writes it as a PNG into shared Pictures storage through
 * MediaStore, then posts a toast on the main thread saying whether it worked. On Android Q and
 * later the gallery entry is inserted as pending and made visible only after its bytes are
 * written.
 */
package com.zq.zqbao.feature.wechatgroup

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL
import kotlin.coroutines.Continuation

/**
 * Downloads the image at [url] and saves it to the gallery (Pictures), then says how it went.
 * ActionFunction starts it once storage permission is granted, with a null [completion].
 */
class SaveImageTask(
    @Suppress("unused") private val completion: Continuation<*>?,
    private val context: Context,
    private val url: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching turns any thrown exception (network, decode or resolver) into false, so
        // every failure ends in the same message.
        val saved = withContext(Dispatchers.IO) { runCatching { save() }.getOrDefault(false) }
        withContext(Dispatchers.Main) {
            // Toasts must be shown from the main thread, hence the switch back after the IO work.
            Toast.makeText(context, if (saved) "二维码已保存到相册" else "保存失败，请稍后重试", Toast.LENGTH_SHORT).show()
        }
    }

    private fun save(): Boolean {
        // decodeStream returns null for data it can't decode; that fails the save before anything
        // is inserted into MediaStore.
        val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) } ?: return false
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            // The millisecond timestamp gives each save its own display name, as
            // wechat_group_<millis>.png.
            put(MediaStore.Images.Media.DISPLAY_NAME, "wechat_group_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                // IS_PENDING 1 hides the half-written entry from other apps until it is cleared
                // below.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        // compress returns false when it fails, and a null output stream also counts as not
        // written.
        val written = resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
        if (!written) {
            // Removes the empty row so a failed save leaves no broken gallery entry.
            resolver.delete(uri, null, null)
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.update(uri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
        }
        return true
    }
}
