// Stand-in for the Taku SDK image cache index (com.anythink.basead.image.cache.ImageCache): url to cache entry, in memory.
package com.anythink.basead.image.cache;

import com.anythink.basead.data.CacheKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();
    private final Map<String, CacheKey> entries = new ConcurrentHashMap<>();

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    public void save(String url, CacheKey key) {
        entries.put(url, key);
    }
}
