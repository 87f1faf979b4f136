/*
 * String-to-Long LinkedHashMap that evicts its eldest entry once it holds more than 64 entries.
 * Lookups and removals with a key that is not a String, or with a value that is not a Long, return
 * false, null or the default without searching.
 */
package com.zq.zqbao.feature.game;

import java.util.LinkedHashMap;
import java.util.Map;

// LRU容量受限的HashMap（最多64项）
public final class LruStringLongMap extends LinkedHashMap {
    @Override
    public final boolean containsKey(final Object o) {
        // A null key is not a String, so containsKey(null) is false even if a null key was stored.
        if (!(o instanceof String)) {
            return false;
        }
        return super.containsKey((String) o);
    }

    @Override
    public final boolean containsValue(final Object o) {
        if (!(o instanceof Long)) {
            return false;
        }
        return super.containsValue((Long) o);
    }

    @Override
    public final Object get(final Object o) {
        if (!(o instanceof String)) {
            return null;
        }
        return (Long) super.get((String) o);
    }

    @Override
    public final Object getOrDefault(final Object o, final Object defaultValue) {
        if (!(o instanceof String)) {
            return defaultValue;
        }
        // defaultValue must be a Long or null; any other type makes the cast throw
        // ClassCastException, even when the key is present.
        return (Long) super.getOrDefault((String) o, (Long) defaultValue);
    }

    @Override
    public final Object remove(final Object o) {
        if (!(o instanceof String)) {
            return null;
        }
        return (Long) super.remove((String) o);
    }

    @Override
    public final boolean removeEldestEntry(final Map.Entry entry) {
        // LinkedHashMap calls this after each insertion; when the size reaches 65 the eldest entry
        // is removed, leaving 64. With accessOrder true the eldest is the least recently accessed
        // entry, otherwise the first one inserted.
        return super.size() > 64;
    }

    @Override
    public final boolean remove(final Object o, final Object value) {
        if (!(o instanceof String)) {
            return false;
        }
        if (!(value instanceof Long)) {
            return false;
        }
        return super.remove((String) o, (Long) value);
    }

    /**
     * The only constructor; passing accessOrder true makes get move an entry to the end, which
     * turns the eviction into least-recently-used.
     */
    public LruStringLongMap(final int initialCapacity, final float loadFactor, final boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
