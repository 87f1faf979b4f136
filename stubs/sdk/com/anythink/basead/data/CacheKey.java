// Stand-in for the Taku SDK image cache entry (com.anythink.basead.data.CacheKey): a CDN url and its local copy.
package com.anythink.basead.data;

public final class CacheKey {
    public final String cdnUrl;
    public final String localSrc;

    private CacheKey(String cdnUrl, String localSrc) {
        this.cdnUrl = cdnUrl;
        this.localSrc = localSrc;
    }

    public static CacheKey create(String cdnUrl, String localSrc) {
        return new CacheKey(cdnUrl, localSrc);
    }
}
