package version

/** The update APK's download state (MainViewModel.apkDownloadStateLive): none, a percentage, handed to the installer, or failed. */
object DownloadIdle

data class DownloadProgress(val percent: Int)

object DownloadInstalling

data class DownloadFailed(val message: String)
