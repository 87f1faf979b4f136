package app.download

import java.io.File

/** The update APK's download as the first commit's collector (MultiCollector kind 2) takes it. */
sealed interface DownloadState

/** The download has finished: [file] is the APK. */
data class DownloadCompleted(val file: File) : DownloadState
