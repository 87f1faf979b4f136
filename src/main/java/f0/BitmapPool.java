/*
 * Contract for a pool that hands out bitmaps by width, height and config, takes them back, and
 * trims or clears its memory.
 */
package f0;

import android.graphics.Bitmap;

public interface BitmapPool {
    void clearMemory();

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void setSizeMultiplier(float multiplier);

    void trimMemory(int level);
}
