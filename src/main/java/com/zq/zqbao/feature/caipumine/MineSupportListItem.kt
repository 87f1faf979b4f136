/*
 * One support-list row holding an icon resource, a title and a click handler.
 */
package com.zq.zqbao.feature.caipumine

import androidx.annotation.DrawableRes

data class MineSupportListItem(
    @DrawableRes val iconRes: Int,
    val title: String,
    val onClick: () -> Unit,
)
