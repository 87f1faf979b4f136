package repository

import apk.AdLoadCallback
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The more-welfare sheet's app downloads ([com.zq.zqbao.feature.fuli.MoreConfigCollector]) over the APK downloader. */
class MoreConfigRepository(private val downloader: AdLoadCallback) {
    /** Downloads [url] as [name]: its percentages (-1 while the size is unknown); a failed download ends the flow with its error. */
    fun observe(url: String, name: String): Flow<Int> = callbackFlow {
        downloader.download(url, name) { trySend(it) }.onFailure { close(it) }.onSuccess { close() }
        awaitClose()
    }

    /** Opens the system installer on the downloaded [name]; false when nothing takes it. */
    fun install(name: String): Boolean = downloader.installApk(downloader.targetFile(name))
}
