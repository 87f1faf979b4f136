package app.imageloader

import maps.MapUtils

public data class Extras(@JvmField val data: Map<Object, Object>) {
    public companion object {
        @JvmField
        public val EMPTY: Extras = Extras(MapUtils.toReadOnly(LinkedHashMap<Object, Object>()))
    }
}
