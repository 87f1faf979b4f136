package lazyitems

/**
 * The key of item [index] of a lazy list or grid built from [items]: [keyOf] applied to that item.
 * [kind] only tells apart the lists that share this class.
 */
class ItemKeyFunction(val kind: Int, val keyOf: Function1<*, *>, val items: List<*>) : (Int) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(index: Int): Any = (keyOf as (Any?) -> Any).invoke(items[index])
}

/** The content type of item [index] of [items]: none (null), as for items(list) without a contentType. */
class ItemContentTypeFunction(val items: List<*>, val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
