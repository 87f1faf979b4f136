package com.zq.zqbao.feature.game

import android.util.Log

/** Logs this text at error level under the game centre's tag (the game files write "text".e()). */
internal fun String.e(): Int = Log.e("GameCenter", this)
