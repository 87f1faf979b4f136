/*
 * Carries an app's name, version name and an optional icon bitmap.
 */
package com.zq.zqbao.feature.caipumine

import androidx.compose.ui.graphics.ImageBitmap

data class AboutAppInfo(
    val name: String,
    val versionName: String,
    val icon: ImageBitmap?
)
