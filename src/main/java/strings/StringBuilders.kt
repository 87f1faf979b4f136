package strings

/** The data classes' toString tails: the last value and the closing text appended to the builder. */
object StringBuilders {
    @JvmStatic
    fun buildWithBoolean(builder: StringBuilder, value: Boolean, suffix: String): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun buildWithLong(value: Long, suffix: String, builder: StringBuilder): String = builder.append(value).append(suffix).toString()
}
