// AsyncImageState (the state behind Coil's AsyncImage) is library-internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.ui.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import coil3.ImageLoader
import coil3.compose.ConstraintsSizeResolver
import coil3.compose.LocalAsyncImageModelEqualityDelegate
import coil3.compose.internal.AsyncImageState
import coil3.request.ImageRequest
import coil3.size.SizeResolver
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * 图片加载相关的扩展 / 工具函数。
 */

/**
 * 默认的立即派发调度器。
 *
 * 优先使用 `Dispatchers.Main.immediate`；主线程调度器不可用时回退到 `Dispatchers.Unconfined`。
 */
val imageDispatcher: CoroutineDispatcher = try {
    // 主线程调度器不可用时，这里的访问会抛出异常
    Dispatchers.Main.immediate.also { it.isDispatchNeeded(EmptyCoroutineContext) }
} catch (_: Throwable) {
    // Any Throwable here selects Unconfined, which runs resumed work on whichever thread resumes
    // it. The choice is made once, when this top-level property is first initialized.
    Dispatchers.Unconfined
}

/**
 * 用 [model]、当前的模型比较委托和 [imageLoader] 构造一个 [AsyncImageState]。
 */
@Composable
fun rememberAsyncImageState(
    model: Any?,
    imageLoader: ImageLoader,
): AsyncImageState {
    // No remember wraps this call, so every recomposition that reaches it builds a fresh
    // AsyncImageState from the current equality delegate.
    return AsyncImageState(model, LocalAsyncImageModelEqualityDelegate.current, imageLoader)
}

/**
 * 创建一个在 Composition 生命周期内有效、使用立即派发调度器的 [CoroutineScope]。
 *
 * 若当前处于检视模式，则改用 `Dispatchers.Unconfined`；
 * 否则尽量使用当前主线程调度器的 `immediate`，不可用时回退到 [imageDispatcher]。
 */
@OptIn(ExperimentalStdlibApi::class)
@Composable
fun rememberImmediateCoroutineScope(): CoroutineScope {
    val compositionScopedCoroutineScope = rememberCoroutineScope()
    val inspectionMode = LocalInspectionMode.current

    // Keyed on the composition scope and the inspection flag, so the scope is rebuilt only when
    // either changes. Because the composition scope's Job stays in the context, work launched here
    // is cancelled when the composition leaves.
    return remember(compositionScopedCoroutineScope, inspectionMode) {
        val immediateDispatcher = if (inspectionMode) {
            // In inspection mode (previews), Unconfined replaces the dispatcher, so launched work
            // starts at once on the calling thread.
            compositionScopedCoroutineScope.coroutineContext + Dispatchers.Unconfined
        } else {
            val coroutineContext = compositionScopedCoroutineScope.coroutineContext
            // Only a MainCoroutineDispatcher offers immediate. Any other dispatcher, or none at
            // all, goes straight to imageDispatcher.
            val prefabDispatcher = (coroutineContext[CoroutineDispatcher] as? MainCoroutineDispatcher)
                ?.let {
                    try {
                        it.immediate
                    } catch (_: UnsupportedOperationException) {
                        // A main dispatcher without immediate support throws
                        // UnsupportedOperationException. Null here routes the choice to
                        // imageDispatcher.
                        null
                    }
                }
                ?: imageDispatcher
            // Adding a dispatcher replaces the one already in the context and keeps the Job and
            // all other elements.
            coroutineContext + prefabDispatcher
        }
        CoroutineScope(immediateDispatcher)
    }
}

/**
 * 把输入的 [model] 转成 [ImageRequest]：
 * - 如果已是 [ImageRequest]，直接复用；
 * - 否则用 [ImageRequest.Builder] 构造（内部 `remember` 保持稳定）。
 */
@Composable
fun requestOf(model: Any?): ImageRequest {
    // An existing ImageRequest is returned unchanged, before LocalContext is read or anything is
    // remembered.
    if (model is ImageRequest) return model
    val context = LocalContext.current
    // Keyed on context and model, so an equal model keeps the same request across recompositions.
    // A null model still yields a request, with null data.
    return remember(context, model) {
        ImageRequest.Builder(context)
            .data(model)
            .build()
    }
}

/**
 * 在 [requestOf] 基础上额外注入 [SizeResolver]：
 * - 如果 input 已是 [ImageRequest] 且已带 size resolver，直接复用；
 * - 否则基于约束尺寸 [ConstraintsSizeResolver] 或 `SizeResolver.ORIGINAL` 重新构建。
 */
@Composable
fun requestOfWithSizeResolver(
    model: Any?,
    contentScale: ContentScale,
): ImageRequest {
    // Only a resolver defined on the request itself counts, and it takes precedence over
    // contentScale.
    if (model is ImageRequest && model.defined.sizeResolver != null) {
        return model
    }

    // ContentScale.None draws at intrinsic size, so the original image size is requested. Every
    // other scale sizes the load from the layout constraints.
    val sizeResolver = if (contentScale == ContentScale.None) {
        SizeResolver.ORIGINAL
    } else {
        // Remembered so that the same resolver instance persists across recompositions and keeps
        // the remember keys below stable.
        remember { ConstraintsSizeResolver() }
    }

    if (model is ImageRequest) {
        // Copies the given request and adds only the size resolver. The copy is rebuilt when
        // either the request or the resolver changes.
        return remember(model, sizeResolver) {
            model.newBuilder()
                .size(sizeResolver)
                .build()
        }
    }

    val context = LocalContext.current
    // Same as requestOf, with the resolver added to the key, so switching between ORIGINAL and
    // constraint sizing builds a new request.
    return remember(context, model, sizeResolver) {
        ImageRequest.Builder(context)
            .data(model)
            .size(sizeResolver)
            .build()
    }
}
