package app.callback

import java.io.File

/** What gets the downloaded update APK once the download completes (MultiCollector kind 2). */
fun interface AdLoadCallback {
    fun onFileReady(file: File)
}
