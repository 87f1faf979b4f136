package f0;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import c0.n;

import com.meizu.cloud.pushinternal.DebugLogger;

import e0.D_2;

import j0.A_2;
import j0.q;
import j0.r_2;
import j0.y;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import m0.o;

/**
 * Most interface methods here are no-ops or return fixed values.
 */
public class DefaultBitmapPool implements BitmapPool, g0.a_2, A0.c_2, r_2, o, n, s0.h_2, s0.c_2, s0.g_2, u5.a_2 {
    public final int size;
    public static DefaultBitmapPool instance;

    public DefaultBitmapPool(v5.f value, l5.h_2 extra) {
        this.size = 20;
        v5.d_2 firstInstance = v5.d_2.n;
        v5.e secondInstance = v5.e.n;
    }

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

    @Override
    public void c(s0.j listener) {
    }

    @Override
    public void clear() {
    }

    @Override
    public Object create() {
        try {
            // Each call returns a new wrapper around its own SHA-256 digest. Java platforms must
            // support SHA-256, so the catch is not expected to run.
            return new g0.j(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void d() {
    }

    @Override
    public void e(c0.h_2 key, J2.f value) {
    }

    @Override
    public int f(c0.k options) {
        // This always returns 1, whatever the options.
        return 1;
    }

    @Override
    public File g(c0.h_2 key) {
        // This always returns null, so no cached file is ever found, and e discards writes.
        return null;
    }

    @Override
    public void i(FragmentActivity activity) {
    }

    @Override
    public q j(y req) {
        return new A_2(req.a(j0.g_2.class, InputStream.class), 1);
    }

    @Override
    public void l(s0.j listener) {
        // A listener is started as soon as it is passed in.
        listener.onStart();
    }

    @Override
    public void n(Bitmap decodedResource, BitmapPool composeTarget) {
    }

    @Override
    public boolean p(Object data, File file, c0.k options) {
        q0.c_2 gifEncoderUtils = (q0.c_2) ((D_2) data).get();
        try {
            // A read-only view is written, so the shared buffer's position is left as it was. An
            // IOException makes the method return false instead of propagating.
            z0.b.d(gifEncoderUtils.n.a.a.d.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            Log.isLoggable("GifEncoder", 5);
            return false;
        }
    }

    @Override // f0.BitmapPool
    public void put(Bitmap bitmap) {
        // The bitmap is recycled at once, so callers must not touch it after put.
        bitmap.recycle();
    }

    public DefaultBitmapPool(int size) {
        this.size = size;
    }

    public DefaultBitmapPool(g0.d_2 source, FragmentManager manager) {
        this.size = 18;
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
