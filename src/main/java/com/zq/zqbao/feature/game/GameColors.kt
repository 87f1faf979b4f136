package com.zq.zqbao.feature.game

import app.theme.AppStyleConfig

/** The app style's colours as the long the game page's Java passes (the Color getters' JVM names are mangled). */
object GameColors {
    @JvmStatic
    fun textPrimary(style: AppStyleConfig): Long = style.textPrimary.value.toLong()
}
