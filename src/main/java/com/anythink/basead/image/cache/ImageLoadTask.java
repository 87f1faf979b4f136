/*
 * Loads one image URL through the base loader: requests send no extra headers, the response stream
 * goes to the decoder, work runs on the shared task pool, and the result is recorded in the image
 * cache under this URL.
 */
package com.anythink.basead.image.cache;

import com.anythink.basead.data.CacheKey;
import com.anythink.basead.image.ImageDecoder;
import com.anythink.core.common.res.image.BaseImageLoader;
import com.anythink.core.common.task.pool.TaskPool;
import com.anythink.core.common.task.pool.TaskWorker;
import java.io.InputStream;
import java.util.Map;

public final class ImageLoadTask extends BaseImageLoader {

    private final String tag = "a";

    public ImageLoadTask(String pUrl) {
        super(pUrl);
    }

    @Override
    public final Map<String, String> getHeaders() {
        //No need to set header.
        return null;
    }

    @Override
    public final boolean decode(InputStream pInputStream) {
        // The decoder is initialised on every decode, just before the save, whose result decode
        // returns.
        ImageDecoder.init();
        return ImageDecoder.saveStream(url, pInputStream, 3);
    }

    @Override
    public final void cancel() {

    }

    @Override
    public final void submit(TaskWorker pTaskCallback) {
        TaskPool.getInstance().execute(pTaskCallback, 5);
    }

    @Override
    public final void release() {

    }

    @Override
    public final void put(String pCdnUrl, String pLocalSrc) {
        // The entry is keyed by this loader's URL; the CDN URL and local source go into the stored
        // value.
        ImageCache.getInstance().save(url, CacheKey.create(pCdnUrl, pLocalSrc));
    }
}
