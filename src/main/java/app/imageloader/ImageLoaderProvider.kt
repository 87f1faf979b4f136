package app.imageloader

import android.content.Context
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Once a loader is stored, it is returned with no factory call.
 */
object ImageLoaderProvider {
    @JvmField
    val instance = LoaderState()

    @JvmStatic
    fun getImageLoader(context: Context): ImageLoader {
        val updater: AtomicReferenceFieldUpdater<LoaderState, Any?> = LoaderState.updater
        val holder = instance
        (updater.get(holder) as? ImageLoader)?.let { return it }
        // Reused across retries, so one call builds at most one loader.
        var candidate: ImageLoader? = null
        while (true) {
            val current = updater.get(holder)
            val next: ImageLoader
            if (current is ImageLoader) {
                next = current
            } else {
                // Build the loader at most once: stored factory, then application factory, then default.
                if (candidate == null) {
                    candidate = (current as? ImageLoaderFactory)?.createLoader(context)
                        ?: (context.applicationContext as? ImageLoaderFactory)?.createLoader(context)
                        ?: DefaultImageLoaderFactory.create(context)
                }
                next = candidate
            }
            // Retry while the field still holds what was read; otherwise reread, and a loader
            // another thread stored wins over candidate.
            do {
                if (updater.compareAndSet(holder, current, next)) {
                    return next
                }
            } while (updater.get(holder) === current)
        }
    }
}
