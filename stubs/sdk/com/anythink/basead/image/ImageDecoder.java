// Stand-in for the Taku SDK image store (com.anythink.basead.image.ImageDecoder): keeps downloaded image bytes in memory by url.
package com.anythink.basead.image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageDecoder {
    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private ImageDecoder() {
    }

    public static void init() {
    }

    public static boolean saveStream(String url, InputStream stream, int type) {
        if (url == null || stream == null) {
            return false;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            images.put(url, out.toByteArray());
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
