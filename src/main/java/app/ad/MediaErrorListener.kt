/*
 * On error, the failing player is released. In mode 0 the target is the overlay activity, its
 * coinSoundPlayer is cleared when it is this player, and true is returned. In any other mode the
 * target is itself a player.
 */
package app.ad

import android.media.MediaPlayer
import com.zq.zqbao.ad.AdRewardOverlayActivity

/** MediaPlayer 错误处理. mode=0 领币音效 / 其他: 音乐播放. */
class MediaErrorListener(private val target: Any, private val mode: Int) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        when (mode) {
            0 -> {
                AdLogger.e(AdLogger.Feature.COIN) { "coin sound error: what=$what, extra=$extra" }
                mp.release()
                val a = target as AdRewardOverlayActivity
                if (a.coinSoundPlayer === mp) a.coinSoundPlayer = null
                return true
            }
            else -> {
                AdLogger.e { "MediaPlayer error: what=$what, extra=$extra" }
                (target as MediaPlayer).release()
                // Returning false makes MediaPlayer go on to call its completion listener.
                return false
            }
        }
    }
}
