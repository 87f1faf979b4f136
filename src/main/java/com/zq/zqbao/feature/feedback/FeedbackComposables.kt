package com.zq.zqbao.feature.feedback

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat

/** Read by the feedback effects before they run (no flags set). */
const val defaultFlags: Int = 0
const val initMarker: Int = 0

/** The permission the gallery needs: READ_MEDIA_IMAGES from Android 13, READ_EXTERNAL_STORAGE before. */
fun galleryPermission(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
    else Manifest.permission.READ_EXTERNAL_STORAGE

fun hasPermission(context: Context, permission: String): Boolean =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

/** A new entry in the shared pictures for the camera to write into; null when it can't be made. */
fun createCameraUri(context: Context): Uri? = runCatching {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "feedback_${System.currentTimeMillis()}.jpg")
        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
    }
    context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
}.getOrNull()

/** What the gallery picker asks for. */
fun imageContentType(): String = "image/*"

/** The titles' colour, packed as Compose keeps a Color (the Java sheet title passes it on as it is). */
@JvmField val titleColor: Long = Color(0xFF222222).value.toLong()

/** Vertical space of [padding] dp. */
@Composable
fun Spacing(padding: Float) = Spacer(Modifier.height(padding.dp))

/** One choice of a sheet (take a photo, pick from the album); a disabled one doesn't react. */
@JvmName("TextOption")
@Composable
fun TextOption(text: String, enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier, color: Color = Color(titleColor.toULong())) =
    Text(text, modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(vertical = 12.dp), color = color, fontSize = 16.sp)

/** The picked picture at [index] of [items], with its delete. */
@Composable
fun RemovableItem(items: SnapshotStateList<String>, index: Int, onRemove: () -> Unit) {
    val image = items.getOrNull(index) ?: return
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(Uri.parse(image).lastPathSegment ?: image, fontSize = 12.sp, color = Color(0xFF666666), modifier = Modifier.weight(1f))
        Text("删除", fontSize = 12.sp, color = Color(0xFFE53935), modifier = Modifier.clickable(onClick = onRemove))
    }
}
