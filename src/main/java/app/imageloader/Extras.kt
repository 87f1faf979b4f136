/*
 * Immutable map of request extras, plus a shared empty instance.
 */
package app.imageloader

public data class Extras(@JvmField val data: Map<Object, Object>) {
    public companion object {
        @JvmField
        public val EMPTY: Extras = Extras(LinkedHashMap<Object, Object>().toMap())
    }
}
