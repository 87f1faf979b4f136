/*
 * Renders one recipe's detail page from CaipuRecipeDetailViewModel. The screen starts the view
 * model's load for the given id, shows its messages as toasts, turns its login signals into
 * onLogin calls, and draws whatever its state holds. A top bar with back and the recipe name sits
 * above one of three things: a first-load text, an error text, or a lazy list of the picture
 * header and the recipe body. The smaller composables below draw the body's pieces.
 */
package com.zq.zqbao.feature.caipu

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil3.compose.AsyncImage
import com.zq.zqbao.data.remote.model.CaipuMaterial
import com.zq.zqbao.data.remote.model.CaipuRecipeStep

/**
 * caipu_recipe_detail/{recipeId}: the recipe's picture and name (CaipuRecipeHeader), then its body
 * (CaipuDetailContent: header with collect, materials, steps, tips). Server messages show as toasts; a
 * collect that needs a login calls [onLogin]. [onNavigate] is the navigation callback the route passes.
 */
@Composable
fun CaipuRecipeDetailScreen(
    modifier: Modifier? = null,
    recipeId: Long,
    onBack: () -> Unit,
    @Suppress("UNUSED_PARAMETER") onNavigate: (Any?) -> Unit,
    onLogin: () -> Unit,
    viewModel: CaipuRecipeDetailViewModel? = null,
) {
    // A view model passed in by the caller is used as is; only without one does Hilt supply the
    // instance.
    val vm = viewModel ?: hiltViewModel<CaipuRecipeDetailViewModel>()
    val context = LocalContext.current
    // The effect is keyed on both the view model and the id, so a new recipeId cancels the running
    // load and starts another. load yields a suspend block that runs in this effect's scope, so it
    // is cancelled when the screen leaves composition.
    LaunchedEffect(vm, recipeId) { vm.load(recipeId).invoke(this) }
    // The message flow has no replay, so a message emitted before this collector is running is
    // never shown as a toast.
    LaunchedEffect(vm) { vm.messageFlow.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() } }
    LaunchedEffect(vm) { vm.loginRequired.collect { onLogin() } }
    val uiState = vm.uiState.collectAsState()
    val state = uiState.value
    Column((modifier ?: Modifier).fillMaxSize().background(Color(0xFFF8F8F8))) {
        Row(Modifier.fillMaxWidth().background(Color.White).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("返回", color = Color(0xFF333333)) }
            Text(state.detail.recipe.name, fontSize = 18.sp, color = Color(0xFF222222), maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        when {
            // The loading text replaces the list only while no recipe with a positive id is held,
            // so reloading a recipe already on screen keeps the list visible. During that first
            // load this branch also wins over an error.
            state.isLoading && state.detail.recipe.id <= 0L ->
                Text("加载中...", color = Color(0xFF999999), modifier = Modifier.padding(16.dp))
            state.errorMessage != null ->
                Text(state.errorMessage, color = Color(0xFFE53935), modifier = Modifier.padding(16.dp))
            else -> LazyColumn(Modifier.fillMaxSize()) {
                val recipe = state.detail.recipe
                item(key = "header") { CaipuRecipeHeader(recipe.imageUrl, recipe.name) }
                // CaipuDetailContent returns a body that takes the item scope, so it is invoked at
                // once with this item's scope. It receives both the state snapshot and the State
                // object.
                item(key = "content") { CaipuDetailContent(recipe, vm, state.detail, uiState)(this) }
            }
        }
    }
}

/** The recipe's picture across the page. */
@Composable
fun CaipuRecipeHeader(imageUrl: String, name: String) {
    // The picture is cropped to a 4:3 box, and the grey background fills that box while the
    // picture loads or if it never arrives.
    AsyncImage(model = imageUrl, contentDescription = name, contentScale = ContentScale.Crop,
        modifier = Modifier.fillMaxWidth().aspectRatio(4f / 3f).background(Color(0xFFEEEEEE)))
}

/** Name, description, author and the collect button with its count. */
@Composable
internal fun RecipeHeader(
    modifier: Modifier, title: String, subtitle: String, author: String, collectCount: Int,
    isCollected: Boolean, isSubmitting: Boolean, onCollect: () -> Unit,
) {
    // The text column takes all the width left over through weight, so the collect pill keeps its
    // own size at the right end however long the title is.
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold, color = Color(0xFF222222))
            // A blank description or author adds no row at all rather than an empty line.
            if (subtitle.isNotBlank()) Text(subtitle, fontSize = 14.sp, color = Color(0xFF666666))
            if (author.isNotBlank()) Text(author, fontSize = 12.sp, color = Color(0xFF999999))
        }
        Box(
            Modifier.clip(RoundedCornerShape(16.dp))
                .background(if (isCollected) Color(0xFFFFE9D6) else Color(0xFFFF8A3D))
                .clickable(enabled = !isSubmitting, onClick = onCollect)
                .testTag("caipu_collect")
                .padding(horizontal = 14.dp, vertical = 6.dp)
        ) {
            // With a count of 12 this reads 已收藏 12 when collected and 收藏 12 otherwise; the pill
            // and text colours swap between the two states.
            Text(
                (if (isCollected) "已收藏" else "收藏") + " $collectCount",
                fontSize = 13.sp, color = if (isCollected) Color(0xFFFF8A3D) else Color.White
            )
        }
    }
}

@Composable
internal fun SectionTitle(title: String) {
    Text(title, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF222222),
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp))
}

/** Each material with its amount, one a row. */
@Composable
internal fun Materials(modifier: Modifier, materials: List<CaipuMaterial>) {
    // Clipping comes before the background so the white fill takes the rounded corners; an empty
    // list still draws the padded card.
    Column(modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(Color.White).padding(12.dp)) {
        materials.forEach { material ->
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                Text(material.name, fontSize = 14.sp, color = Color(0xFF333333), modifier = Modifier.weight(1f))
                Text(material.amount, fontSize = 14.sp, color = Color(0xFF999999))
            }
        }
    }
}

/** Step [index] of [totalCount] with its text and, when it has one, its picture. */
@Composable
internal fun StepItem(modifier: Modifier, step: CaipuRecipeStep, index: Int, totalCount: Int) {
    Column(modifier.fillMaxWidth()) {
        Text("步骤 $index/$totalCount", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Color(0xFFFF8A3D))
        Spacer(Modifier.height(4.dp))
        Text(step.content, fontSize = 14.sp, color = Color(0xFF333333))
        // A null or blank image URL drops both the spacer and the picture, leaving only the step
        // text.
        step.imageUrl?.takeIf { it.isNotBlank() }?.let { url ->
            Spacer(Modifier.height(6.dp))
            AsyncImage(model = url, contentDescription = null, contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(RoundedCornerShape(8.dp)))
        }
    }
}

@Composable
internal fun Tips(modifier: Modifier, tips: List<String>) {
    Column(modifier.fillMaxWidth().padding(bottom = 16.dp)) {
        tips.forEach { tip ->
            Row {
                Text("·", fontSize = 14.sp, color = Color(0xFFFF8A3D))
                Spacer(Modifier.width(6.dp))
                Text(tip, fontSize = 14.sp, color = Color(0xFF555555))
            }
        }
    }
}
