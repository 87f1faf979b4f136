/*
 * Plays short sound effects through one SoundPool of up to four streams. play loads a raw resource
 * on its first request. Loading finishes asynchronously, so a sound asked for early is queued
 * until the load listener marks it ready and plays it.
 */
package app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool

/** Short sound effects (right / wrong answer, coins): each raw resource is loaded once and played when ready. */
class SoundEffectManager(context: Context) {
    private val appContext = context.applicationContext
    private val loaded = HashMap<Int, Int>()
    private val ready = HashSet<Int>()
    private val pending = HashSet<Int>()
    private val pool = SoundPool.Builder().setMaxStreams(4)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
        .build().apply {
            // Status 0 is a successful load. A pending sound is played only once here, so three
            // taps before loading finishes give one playback.
            setOnLoadCompleteListener { pool, soundId, status ->
                if (status == 0) {
                    ready += soundId
                    if (pending.remove(soundId)) pool.play(soundId, 1f, 1f, 1, 0, 1f)
                }
            }
        }

    fun play(resId: Int) {
        val soundId = loaded.getOrPut(resId) { pool.load(appContext, resId, 1) }
        if (soundId in ready) pool.play(soundId, 1f, 1f, 1, 0, 1f) else pending += soundId
    }

    fun release() = pool.release()
}
