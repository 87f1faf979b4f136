/*
 * Handles MediaPlayer errors by releasing the player; kind 0 first logs what and extra.
 */
package com.solnoza.reader.feature.novel

import android.media.MediaPlayer

class MediaErrorListener(val kind: Int) : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        when (kind) {
            0 -> {
                Logc.w("小说章节金币音效播放失败: what=$what, extra=$extra")
                mp.release()
            }
            1 -> runCatching { mp.release() }
            else -> runCatching { mp.release() }
        }
        // Returning true marks the error handled, so no completion callback follows.
        return true
    }
}
