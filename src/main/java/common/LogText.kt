package common

/** A log line: [this] followed by [value] (the field the log names [name]). */
fun String.appendString(value: Any?, name: String): String = this + value
