package corekt.happy

import android.util.Log

/** A placement log line of the Taku chain: the prefix and the message joined. */
fun logPrefixed(prefix: String, message: String?) {
    Log.d("TakuPlacement", prefix + (message ?: ""))
}
