/*
 * Holds a card's text and image fields, with identity taken from cacheKey alone.
 */
package app.imageloader

class RequestKey(
    val cacheKey: String,
    val title: String,
    val description: String,
    val imageUrl: String,
    val actionText: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two keys with the same cacheKey but different titles are equal.
        return other is RequestKey && other.cacheKey == cacheKey
    }

    override fun hashCode(): Int = cacheKey.hashCode()
    override fun toString(): String = cacheKey
}
