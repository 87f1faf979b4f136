package callbacks

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import app.ad.SelfRenderFeedAdData
import com.solnoza.reader.feature.novel.FeedAdUiState
import com.zq.zqbao.feature.wechatgroup.SaveImageTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The ready callback of a self-render feed ad bound for [request] (kind 3, the reader's chapter-end ad page): the ad's
 * data is kept with the request's token ([loadedToken], [loadedAd]), so the page shows it only for that request, then
 * [onReady] gets it.
 */
class AdFeedRequest(
    val request: FeedAdUiState,
    val onReady: (SelfRenderFeedAdData) -> Unit,
    val loadedToken: MutableState<Long>,
    val loadedAd: MutableState<SelfRenderFeedAdData?>,
    val kind: Int,
) : (Any?) -> Unit {
    /** Kind 9's QR saver (the WeChat group's join, ActionRunner kind 3); null for the feed ad's kinds. */
    private var saveQrCode: ((String) -> Unit)? = null

    /**
     * Kind 9: the WeChat group's QR image saver, as the group dialog's own: the image at the url is saved in [scope]
     * where storage may be written, otherwise the url waits in [pendingUrl] while [permission] asks for it.
     */
    constructor(
        scope: CoroutineScope, context: Context, permission: ManagedActivityResultLauncher<String, Boolean>,
        pendingUrl: MutableState<String>, kind: Int,
    ) : this(FeedAdUiState(), {}, mutableStateOf(0L), mutableStateOf(null), kind) {
        saveQrCode = { url ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                scope.launch(block = SaveImageTask(null, context, url))
            } else {
                pendingUrl.value = url
                permission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    override fun invoke(data: Any?) {
        saveQrCode?.let { it(data as String); return }
        data as SelfRenderFeedAdData
        loadedToken.value = request.showToken
        loadedAd.value = data
        onReady(data)
    }
}
