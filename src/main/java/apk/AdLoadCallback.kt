package apk

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The update APK's downloader (MainViewModel.downloadApk): downloads into the cache directory through
 * the app's OkHttp client, reporting whole percentages, and hands the file to the package installer.
 */
class AdLoadCallback(val context: Context, private val client: OkHttpClient) {
    private val running = Collections.synchronizedSet(HashSet<String>())

    fun targetFile(name: String): File = File(context.cacheDir, "${sanitize(name)}.apk")

    /** A download of [name] is running or its file is already there. */
    fun isCached(name: String): Boolean = isDownloading(name) || targetFile(name).exists()

    fun isDownloading(name: String): Boolean = name in running

    /** Downloads [url] as [name]; [onProgress] gets 0..100, or -1 when the size is unknown. */
    suspend fun download(url: String, name: String, onProgress: (Int) -> Unit): Result<File> = withContext(Dispatchers.IO) {
        running += name
        val target = targetFile(name)
        val tmp = File(context.cacheDir, "${sanitize(name)}.apk.tmp")
        try {
            runCatching {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    check(response.isSuccessful) { "下载失败: HTTP ${response.code}" }
                    val body = response.body
                    val total = body.contentLength()
                    var read = 0L
                    var lastPercent = -2
                    tmp.outputStream().use { out ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                out.write(buffer, 0, n)
                                read += n
                                val percent = if (total > 0) (read * 100 / total).toInt() else -1
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    withContext(Dispatchers.Main) { onProgress(percent) }
                                }
                            }
                        }
                    }
                }
                check(tmp.renameTo(target)) { "下载文件保存失败" }
                target
            }.onFailure { tmp.delete() }
        } finally {
            running -= name
        }
    }

    /** Opens the system installer for [file]; false when no installer takes it. */
    fun installApk(file: File): Boolean = runCatching {
        val uri: Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        })
    }.isSuccess

    companion object {
        /** A file-name-safe form of [name]: letters, digits, '.', '_' and '-' are kept, anything else becomes '_'. */
        fun sanitize(name: String): String = name.replace(Regex("[^A-Za-z0-9._-]"), "_")
    }
}
