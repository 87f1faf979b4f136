package app.ui.actions

/**
 * The key lambda of a lazy list's items(count) call, one class for every list (kind): the key [keyOf] gives
 * the item at the index, or the index when it gives none.
 */
class ItemKeyProvider(
    val kind: Int,
    val keyOf: (Any?) -> Any?,
    val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyOf(items[index]) ?: index
}
