/*
 * Pairs a title and a drawable resource icon with the callback run when it is clicked.
 */
package com.zq.zqbao.feature.caipumine

import androidx.annotation.DrawableRes

data class MineAssetAction(
    val title: String,
    @DrawableRes val iconRes: Int,
    val onClick: () -> Unit
)
