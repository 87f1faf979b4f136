/*
 * Pool key that identifies a bitmap by size and config. It returns itself to its owning KeyPool
 * through offer.
 */
package f0;

import android.graphics.Bitmap;

public final class BitmapKey implements Poolable {
    public Bitmap.Config config;
    public final KeyPool keyPool;
    public int size;

    public BitmapKey(KeyPool keyPool) {
        this.keyPool = keyPool;
    }

    @Override // f0.Poolable
    public final void offer() {
        this.keyPool.put(this);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof BitmapKey) {
            BitmapKey bitmapKey = (BitmapKey) o;
            // config is compared through Util.bothNullOrEqual rather than by reference.
            if (this.size == bitmapKey.size && com.bumptech.glide.util.Util.bothNullOrEqual(this.config, bitmapKey.config)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For size 10 and a null config the hash is 310. Equal keys share size and config, so
        // their hashes match.
        int result = this.size * 31;
        Bitmap.Config config = this.config;
        return result + (config != null ? config.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Glide's package-private SizeConfigStrategy.getBitmapString.
        return "[" + this.size + "](" + this.config + ")";
    }
}
