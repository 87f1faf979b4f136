package app.imageloader

import android.content.Context
import coil3.ImageLoader
import coil3.SingletonImageLoader

/**
 * Once a loader is stored, it is returned with no factory call.
 */
object ImageLoaderProvider {
    @JvmStatic
    fun getImageLoader(context: Context): ImageLoader {
        // Coil's singleton builds the loader at most once: stored factory, then application
        // factory, then default; a loader another thread stored wins.
        return SingletonImageLoader.get(context)
    }
}
