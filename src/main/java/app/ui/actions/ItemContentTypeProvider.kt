package app.ui.actions

/**
 * The contentType lambda of a lazy list's items(list) call, one class for every list (kind).
 * The calls give no content type, so every item of [items] answers null.
 */
class ItemContentTypeProvider(
    val items: List<*>,
    val kind: Int
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = null
}
