package com.zq.zqbao.data.remote.model

/** A row of a desktop widget (for layouts with a list): text, icon, reward and where a tap goes. */
data class DesktopWidgetItemResponse(
    val title: String = "",
    val subtitle: String = "",
    val iconUrl: String = "",
    val rewardText: String = "",
    val targetType: String = "app",
    val targetValue: String = ""
)

/** A vendor's own widget card (vivo atomic widgets and the like). */
data class DesktopWidgetVendorCardResponse(
    val enabled: Boolean = false,
    val layoutType: String = "",
    val title: String = "",
    val subtitle: String = ""
)
