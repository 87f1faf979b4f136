package com.zq.zqbao.feature.feedback

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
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

/** The feedback dialogs' title color (packed, as the Java title lambda passes it). */
@JvmField val titleColor: Long = Color(0xFF222222).value.toLong()

/** A gap of [height] between the form's parts. */
@JvmName("Spacing")
@Composable
fun Spacing(height: Dp) = Spacer(Modifier.height(height))

/** One picked picture ([items] at [index]) with its delete action. */
@Composable
fun RemovableItem(items: SnapshotStateList<String>, index: Int, onRemove: () -> Unit) {
    val image = items.getOrNull(index) ?: return
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Text(Uri.parse(image).lastPathSegment ?: image, fontSize = 12.sp, color = Color(0xFF666666), modifier = Modifier.weight(1f))
        Text("删除", fontSize = 12.sp, color = Color(0xFFE53935), modifier = Modifier.clickable(onClick = onRemove))
    }
}

/** A category chip: [color] behind the text while [selected]. */
@JvmName("TextOption")
@Composable
fun TextOption(text: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier, color: Color = Color(0xFFFF6A00)) =
    Text(text, fontSize = 13.sp, color = if (selected) Color.White else Color(0xFF333333),
        modifier = modifier.padding(end = 8.dp).clip(RoundedCornerShape(14.dp)).background(if (selected) color else Color.White)
            .clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 6.dp))

/** A section title, [width] dp wide. */
@Composable
fun TitleText(text: String, width: Float) =
    Text(text, fontSize = 15.sp, color = Color(0xFF333333), modifier = Modifier.width(width.dp).padding(vertical = 8.dp))

/** The image source choices: take a photo ([onCamera]), pick from the gallery ([onGallery]) or cancel ([onCancel]).
 *  (Called by the novel package's ComposableDispatcher.) */
@Composable
fun FeedbackContent(onCamera: () -> Unit, onGallery: () -> Unit, onCancel: () -> Unit) {
    androidx.compose.foundation.layout.Column(Modifier.fillMaxWidth().background(Color.White)) {
        listOf("拍照" to onCamera, "从相册选择" to onGallery, "取消" to onCancel).forEach { (title, action) ->
            Text(title, Modifier.fillMaxWidth().clickable(onClick = action).padding(16.dp), color = Color(0xFF333333), fontSize = 16.sp)
        }
    }
}

/** A choice button: the category chip ([TextOption]) for [label]. */
@Composable
fun OptionButton(modifier: Modifier, label: String, onClick: () -> Unit, selected: Boolean) =
    TextOption(label, selected, onClick, modifier)

/** [OptionButton] as the first commit's restart lambda (FeedbackButtonLambda) calls it: its flags and composer first. */
fun OptionButton(changed: Int, composer: androidx.compose.runtime.Composer, modifier: Modifier, label: String, onClick: () -> Unit, selected: Boolean) {
    val content: @Composable () -> Unit = { OptionButton(modifier, label, onClick, selected) }
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed)
}

/** A row of [text] with [actionText] after it, which runs [onAction]; the row runs [onClick]. */
@Composable
fun TextActionRow(text: String, onClick: () -> Unit, actionText: String = "", onAction: () -> Unit = onClick) =
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp)) {
        Text(text, fontSize = 14.sp, color = Color(0xFF333333), modifier = Modifier.weight(1f))
        if (actionText.isNotEmpty()) Text(actionText, fontSize = 14.sp, color = Color(0xFFFF6A00), modifier = Modifier.clickable(onClick = onAction))
    }

/** A panel on [background] with two actions, [onClose] and [onConfirm]; [state] is what it is drawn over.
 *  (Called by the novel package's ComposableInvoker.) */
@JvmName("FeedbackPanel")
@Composable
fun FeedbackPanel(background: Color, onClose: () -> Unit, onConfirm: () -> Unit, @Suppress("UNUSED_PARAMETER") state: FeedbackStateHolder) =
    Row(Modifier.fillMaxWidth().background(background).padding(16.dp)) {
        Text("取消", fontSize = 16.sp, color = Color(0xFF666666), modifier = Modifier.weight(1f).clickable(onClick = onClose))
        Text("确定", fontSize = 16.sp, color = Color(0xFFFF6A00), modifier = Modifier.clickable(onClick = onConfirm))
    }
