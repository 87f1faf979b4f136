package app.notification

import java.text.SimpleDateFormat
import java.util.Locale

/** Shared formats of the app's notices. */
object NotificationChannels {
    /** Date and time as the server's logs take them. */
    fun createDateTimeFormatter(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
}
