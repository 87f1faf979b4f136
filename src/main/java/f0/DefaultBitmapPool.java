package f0;

import android.content.Context;
import android.graphics.Bitmap;

import com.meizu.cloud.pushinternal.DebugLogger;

/**
 * Most interface methods here are no-ops or return fixed values. The Glide and kotlinx interfaces
 * R8 merged in under their minified names (lifecycle, disk cache, GIF encoder, model loader, digest
 * pool; nothing builds them) are dropped with their constructors: what is left is the no-op
 * BitmapPool.
 */
public class DefaultBitmapPool implements BitmapPool {
    public final int size;
    public static DefaultBitmapPool instance;

    public static int getResourceId(Context context, String classname, String type) {
        DebugLogger.i("ResourceReader", "Get resource type " + type + " " + classname);
        String name = context.getApplicationInfo().packageName;
        return context.getResources().getIdentifier(classname, type, name);
    }

    /**
     * The singleton is created lazily without a lock. The context is used only on first creation,
     * and later calls ignore it.
     */
    public static DefaultBitmapPool getInstance(Context context) {
        if (instance == null) {
            DefaultBitmapPool pool = new DefaultBitmapPool(13);
            context.getAssets();
            instance = pool;
        }
        return instance;
    }

    @Override // f0.BitmapPool
    public void put(Bitmap bitmap) {
        // The bitmap is recycled at once, so callers must not touch it after put.
        bitmap.recycle();
    }

    public DefaultBitmapPool(int size) {
        this.size = size;
    }

    @Override // f0.BitmapPool
    public void clearMemory() {
    }

    @Override // f0.BitmapPool
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override // f0.BitmapPool
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        // Like get, this allocates a new bitmap, so nothing is ever reused.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override // f0.BitmapPool
    public void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override // f0.BitmapPool
    public void trimMemory(int level) {
    }
}
