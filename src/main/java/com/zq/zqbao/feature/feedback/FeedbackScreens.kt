/*
 * Builds three feedback screens: the new-ticket form, the list of the user's tickets, and one
 * ticket's thread with a reply box. The form and the thread share rememberImagePicker and
 * PickedImages. These keep the picked pictures as content-URI strings in a SnapshotStateList that
 * the screen owns, and the view models upload them only on submit. Loading and submit results run
 * as LaunchedEffect blocks built from callable classes and cast through effect. They are keyed on
 * submitResponse, so each new answer reruns the result handling. Each screen reads its Hilt view
 * model's StateFlow and sends user actions back as view-model calls.
 */
package com.zq.zqbao.feature.feedback

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import permission.PermissionType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The first commit's effect classes run as LaunchedEffect blocks. */
@Suppress("UNCHECKED_CAST")
private fun effect(block: Any): suspend CoroutineScope.() -> Unit = block as suspend CoroutineScope.() -> Unit

/**
 * Up to six pictures for a ticket, from the camera or the gallery, asking for the permission first
 * (the first commit's CameraLauncher, AlbumPermissionAction, permission callbacks and
 * ImageSourceEffect). Returns the action that opens the source choice.
 */
@Composable
private fun rememberImagePicker(images: SnapshotStateList<String>): () -> Unit {
    val context = LocalContext.current
    // While true, the source dialog below is shown; dismissing it or pressing the cancel button
    // sets it back to false.
    val showSourceSheet = remember { mutableStateOf(false) }
    // Held across the trip to the camera app, because TakePicture only reports success or failure
    // and not where the picture went.
    val photoUri = remember { mutableStateOf<Uri?>(null) }
    val permissionType = remember { mutableStateOf<PermissionType?>(null) }
    // Set by the dialog actions when a permission must be asked first. The LaunchedEffect below is
    // keyed on it.
    val pendingRequest = remember { mutableStateOf<ImageSource?>(null) }
    // GetContent hands back null when the user leaves the picker without choosing, so nothing is
    // added then.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // The six-picture cap is checked here. A seventh pick shows a toast and is dropped,
            // not added.
            if (images.size >= 6) Toast.makeText(context, "最多上传6张图片", Toast.LENGTH_SHORT).show() else images.add(uri.toString())
        }
    }
    // The camera result goes to PhotoPickResultCallback together with the shared list, the context
    // and photoUri.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture(), PhotoPickResultCallback(images, context, photoUri, 0))
    // Each permission launcher is wired to the launcher it should open once the permission is
    // granted, together with pendingRequest.
    @Suppress("UNCHECKED_CAST")
    val cameraPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(),
        CameraResultCallback(context, pendingRequest, cameraLauncher, photoUri, 0) as (Boolean) -> Unit)
    @Suppress("UNCHECKED_CAST")
    val galleryPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(),
        GalleryPermissionCallback(context, pendingRequest, galleryLauncher, 0) as (Boolean) -> Unit)
    // Restarts whenever pendingRequest changes and cancels the previous run. It is given both
    // permission launchers and the pending request.
    LaunchedEffect(pendingRequest.value, effect(ImageSourceEffect(cameraPermission, galleryPermission, pendingRequest, null)))

    if (showSourceSheet.value) {
        AlertDialog(
            onDismissRequest = { showSourceSheet.value = false },
            title = FeedbackComposables.imageSourceTitle as @Composable () -> Unit,
            text = {
                Column {
                    // Each row's click is the invoke of an action object that holds the dialog
                    // flag, the launcher and the permission state it needs.
                    Text("拍照", modifier = Modifier.fillMaxWidth().clickable(onClick = CameraLauncher(showSourceSheet, context, cameraLauncher, photoUri, permissionType, pendingRequest, 0)::invoke).padding(vertical = 12.dp))
                    Text("从相册选择", modifier = Modifier.fillMaxWidth().clickable(onClick = AlbumPermissionAction(showSourceSheet, context, galleryLauncher, permissionType, pendingRequest, 0)::invoke).padding(vertical = 12.dp))
                }
            },
            confirmButton = { TextButton(onClick = { showSourceSheet.value = false }) { Text("取消") } },
        )
    }
    // Remembered per list and context, so the same action object survives recompositions. The
    // lambda returned below just calls it.
    val addImage = remember(images, context) { MaxImagesAction(images, context, showSourceSheet, 0) }
    return { addImage.invoke() }
}

@Composable
private fun PickedImages(images: SnapshotStateList<String>, onAdd: () -> Unit) {
    // The counter shows the current count against the cap of six that the gallery callback
    // enforces.
    Text("图片（${images.size}/6）", fontSize = 14.sp, color = Color(0xFF333333), modifier = Modifier.padding(top = 12.dp))
    // Each row removes its own index. After a removal the list recomposes and the rows are indexed
    // again, so later rows shift down by one.
    images.indices.forEach { index -> RemovableItem(images, index) { images.removeAt(index) } }
    TextButton(onClick = onAdd, modifier = Modifier.testTag("feedback_add_image")) { Text("+ 添加图片") }
}

@Composable
private fun TitleBar(title: String, onBack: () -> Unit, action: String? = null, onAction: () -> Unit = {}) {
    Row(Modifier.fillMaxWidth().background(Color.White).padding(4.dp)) {
        TextButton(onClick = onBack) { Text("返回", color = Color(0xFF333333)) }
        Text(title, fontSize = 17.sp, color = Color(0xFF222222), modifier = Modifier.weight(1f).padding(top = 12.dp))
        if (action != null) TextButton(onClick = onAction) { Text(action) }
    }
}

/** Route feedback: a category, the text, a contact and up to six pictures, then submit (FeedbackFormViewModel, DI's). */
@Composable
fun FeedbackScreen(onBack: () -> Unit, onMyFeedback: () -> Unit, viewModel: FeedbackFormViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val stateHolder = viewModel.state.collectAsState()
    val state = stateHolder.value
    // Picked images live only as long as this composable stays in composition; remember does not
    // save them across recreation.
    val images = remember { mutableStateListOf<String>() }
    val categories = state.categoryPicker.categories
    // The first category is picked until the user picks another; "BUG" while none are loaded.
    val category = remember(categories) { mutableStateOf(categories.firstOrNull()?.key ?: "BUG") }
    var content by remember { mutableStateOf("") }
    var contact by remember { mutableStateOf("") }
    val addImage = rememberImagePicker(images)

    // Keyed on Unit, so the categories load once when the screen enters composition.
    LaunchedEffect(Unit, effect(CategoriesLoadCoroutine(viewModel, null)))
    // Reruns for each new submitResponse. It gets stateHolder and not the snapshot value, so it
    // reads the state current when it runs.
    LaunchedEffect(state.submitResponse, effect(SubmitResultCoroutine(context, viewModel, onBack, stateHolder, null)))

    Column(Modifier.fillMaxSize().background(Color(0xFFF6F6F6))) {
        TitleBar("意见反馈", onBack, "我的反馈", onMyFeedback)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
            Text("问题类型", fontSize = 14.sp, color = Color(0xFF333333))
            Row(Modifier.padding(vertical = 8.dp)) {
                categories.forEach { option ->
                    TextOption(option.label.ifBlank { option.key }, option.key == category.value, { category.value = option.key })
                }
            }
            // Input beyond the server's maxContentLength is cut off. With a limit of 500, pasting
            // 520 characters keeps the first 500.
            OutlinedTextField(value = content, onValueChange = { content = it.take(state.categoryPicker.maxContentLength) },
                label = { Text("请描述您遇到的问题") }, modifier = Modifier.fillMaxWidth().height(140.dp).testTag("feedback_content"))
            OutlinedTextField(value = contact, onValueChange = { contact = it }, label = { Text("联系方式（选填）") },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("feedback_contact"))
            PickedImages(images, addImage)
            state.errorMessage?.let { Text(it, fontSize = 13.sp, color = Color(0xFFE53935), modifier = Modifier.padding(top = 8.dp)) }
            Spacing(16.dp)
            // images.toList() takes a copy, so removing a picture during the upload does not
            // change what is sent.
            Button(onClick = { scope.launch { viewModel.submit(category.value, content, contact, images.toList()) } },
                enabled = !state.isSubmitting, modifier = Modifier.fillMaxWidth()) {
                Text(if (state.isSubmitting) "提交中..." else "提交")
            }
        }
    }
}

/**
 * Status codes with no entry here show as an empty label, through the ?: "" below.
 */
private val STATUS_TEXT = mapOf(0 to "待处理", 1 to "已回复", 2 to "已关闭")

/**
 * Zero or negative times give an empty string. Otherwise the time is epoch milliseconds formatted
 * in the device's time zone, for example as 2024-05-01 09:30.
 */
private fun formatTime(millis: Long): String =
    if (millis <= 0) "" else SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(millis))

/** Route my_feedback: the user's tickets, newest first; a ticket opens its thread (MyFeedbackViewModel, DI's). */
@Composable
fun MyFeedbackScreen(onBack: () -> Unit, onOpenTicket: (Long) -> Unit, viewModel: MyFeedbackViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsState()
    // Runs once when the screen enters composition. The title bar's action reloads through
    // load(true).
    LaunchedEffect(Unit, effect(InitialLoadEffect(viewModel, null)))
    Column(Modifier.fillMaxSize().background(Color(0xFFF6F6F6))) {
        TitleBar("我的反馈", onBack, "刷新") { viewModel.load(true) }
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
            // Only the first matching notice is shown. Loading hides the error, and the tickets
            // below are still drawn under an error.
            when {
                state.isLoading -> Text("加载中...", color = Color(0xFF999999))
                state.errorMessage != null -> Text(state.errorMessage!!, color = Color(0xFFE53935))
                state.list.isEmpty() -> Text("暂无反馈记录", color = Color(0xFF999999))
            }
            state.list.forEach { item ->
                Column(Modifier.fillMaxWidth().padding(bottom = 10.dp).clip(RoundedCornerShape(10.dp)).background(Color.White)
                    .clickable { onOpenTicket(item.id) }.padding(14.dp)) {
                    Row {
                        Text(item.category, fontSize = 12.sp, color = Color(0xFF888888), modifier = Modifier.weight(1f))
                        Text(STATUS_TEXT[item.status] ?: "", fontSize = 12.sp, color = Color(0xFFFF6A00))
                    }
                    Text(item.content, fontSize = 15.sp, color = Color(0xFF222222), modifier = Modifier.padding(vertical = 6.dp))
                    Row {
                        Text(formatTime(item.createdAt), fontSize = 11.sp, color = Color(0xFF999999), modifier = Modifier.weight(1f))
                        // The reply count appears only when at least one reply exists.
                        if (item.replyCount > 0) Text("${item.replyCount}条回复", fontSize = 11.sp, color = Color(0xFF999999))
                    }
                }
            }
        }
    }
}

/** Route feedback_supplement/{ticketId}: the ticket's thread and a reply with text and pictures (FeedbackSupplementViewModel, DI's). */
@Composable
fun FeedbackSupplementScreen(ticketId: Long, onBack: () -> Unit, viewModel: FeedbackSupplementViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val stateHolder = viewModel.state.collectAsState()
    val state = stateHolder.value
    val images = remember { mutableStateListOf<String>() }
    var text by remember { mutableStateOf("") }
    val addImage = rememberImagePicker(images)

    // Calls the suspend refresh directly in the effect's coroutine. A new ticketId cancels the old
    // load and starts another.
    LaunchedEffect(ticketId) { viewModel.refresh(ticketId) }
    // The callback clears the draft text and the picked images, so a sent reply is not left in the
    // form.
    LaunchedEffect(state.submitResponse, effect(SubmitResultEffect(context, viewModel, { text = ""; images.clear() }, stateHolder, null)))

    Column(Modifier.fillMaxSize().background(Color(0xFFF6F6F6))) {
        TitleBar("反馈详情", onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
            // The loading text appears only before any detail has arrived. The reload after a
            // reply keeps the old thread on screen until the new one replaces it.
            if (state.isLoading && state.detail == null) Text("加载中...", color = Color(0xFF999999))
            state.detail?.messages?.forEach { message ->
                Column(Modifier.fillMaxWidth().padding(bottom = 8.dp).clip(RoundedCornerShape(10.dp))
                    .background(if (message.fromSupport) Color(0xFFFFF3E8) else Color.White).padding(12.dp)) {
                    Text(if (message.fromSupport) "客服" else "我", fontSize = 12.sp, color = Color(0xFF888888))
                    Text(message.content, fontSize = 14.sp, color = Color(0xFF222222), modifier = Modifier.padding(top = 4.dp))
                    // Message images are only counted, never shown.
                    if (message.images.isNotEmpty()) Text("图片 ${message.images.size} 张", fontSize = 12.sp, color = Color(0xFF999999))
                }
            }
            OutlinedTextField(value = text, onValueChange = { text = it }, label = { Text("补充说明") },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("supplement_text"))
            PickedImages(images, addImage)
            state.errorMessage?.let { Text(it, fontSize = 13.sp, color = Color(0xFFE53935), modifier = Modifier.padding(top = 8.dp)) }
            // An empty reply is rejected by the view model, which sets errorMessage. No request is
            // sent when the text is blank and no images are picked.
            Button(onClick = { scope.launch { viewModel.reply(ticketId, text, images.toList()) } },
                enabled = !state.isSubmitting, modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
                Text(if (state.isSubmitting) "提交中..." else "提交补充")
            }
        }
    }
}
