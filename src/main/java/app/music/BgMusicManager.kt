package app.music

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import com.zq.zqbao.R
import com.zq.zqbao.media.MusicService

/**
 * Background music: one looping player of the raw resource [trackResId] (by default the placeholder tone
 * R.raw.bg_music; 0: nothing plays). The quiz drives it through [MusicService]; [stop] also ends that service.
 */
class BgMusicManager(context: Context, var trackResId: Int = R.raw.bg_music) {
    private val appContext = context.applicationContext
    private var player: MediaPlayer? = null

    val isPlaying: Boolean get() = player?.isPlaying == true

    fun start() {
        if (player == null && trackResId != 0) {
            player = MediaPlayer.create(appContext, trackResId)?.apply { isLooping = true }
        }
        player?.takeIf { !it.isPlaying }?.start()
    }

    fun pause() { player?.takeIf { it.isPlaying }?.pause() }

    fun resume() { player?.takeIf { !it.isPlaying }?.start() }

    fun release() {
        player?.release()
        player = null
    }

    /** Stops the music for good: the player is released and the music service ends. */
    fun stop() {
        release()
        appContext.stopService(Intent(appContext, MusicService::class.java))
    }
}
