// Stand-in for the Taku SDK image download task base (com.anythink.core.common.res.image.BaseImageLoader): the url and the steps a subclass supplies.
package com.anythink.core.common.res.image;

import com.anythink.core.common.task.pool.TaskWorker;

import java.io.InputStream;
import java.util.Map;

public abstract class BaseImageLoader {
    protected final String url;

    public BaseImageLoader(String url) {
        this.url = url;
    }

    public abstract Map<String, String> getHeaders();

    public abstract boolean decode(InputStream inputStream);

    public abstract void cancel();

    public abstract void submit(TaskWorker worker);

    public abstract void release();

    public abstract void put(String cdnUrl, String localSrc);
}
