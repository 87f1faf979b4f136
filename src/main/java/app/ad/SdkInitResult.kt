package app.ad

/** Outcome of GroMoreAdManager.initWithContext: message says why the SDK is not ready. */
data class SdkInitResult(val success: Boolean, val message: String)
