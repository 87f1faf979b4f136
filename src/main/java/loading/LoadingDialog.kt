package loading

/** The one app-wide loading indicator with a message (LoadingManager under a fixed key). */
object LoadingDialog {
    private const val KEY = "loading_dialog"

    fun show(message: String) = LoadingManager.showLoading(KEY, message)

    fun hide() = LoadingManager.hideLoading(KEY)
}
