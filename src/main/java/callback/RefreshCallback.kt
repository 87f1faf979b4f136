package callback

/** Told when a refresh the caller waits for is over. */
fun interface RefreshCallback {
    fun onComplete()
}
