/*
 * Holds a desktop widget configuration that Gson fills from JSON through the SerializedName keys,
 * plus three read-only checks over it. isUsable gates on status and text, isVendorEnabled combines
 * the enabledVendors list with the vendorCards map, and normalizedDisplayMode cleans displayMode.
 */
package com.zq.zqbao.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and Gson then
 * keeps these defaults for keys absent from the JSON.
 */
data class DesktopWidgetConfigResponse(
    @SerializedName("id") val id: Long = 0L,
    @SerializedName("status") val status: Int = 0,
    @SerializedName("entryTitle") val entryTitle: String = "添加小组件",
    @SerializedName("entryIconUrl") val entryIconUrl: String = "",
    @SerializedName("widgetIconUrl") val widgetIconUrl: String = "",
    @SerializedName("widgetBgUrl") val widgetBgUrl: String = "",
    @SerializedName("widgetPreviewBgUrl") val widgetPreviewBgUrl: String = "",
    @SerializedName("widgetTitle") val widgetTitle: String = "菜谱赚钱",
    @SerializedName("widgetSubtitle") val widgetSubtitle: String = "打开福利赚钱",
    @SerializedName("widgetTitleColor") val widgetTitleColor: String = "#FFFFFF",
    @SerializedName("widgetSubtitleColor") val widgetSubtitleColor: String = "#F7FFFFFF",
    @SerializedName("widgetBgColor") val widgetBgColor: String = "#FF8B27",
    @SerializedName("widgetLayoutType") val widgetLayoutType: String = "image_bg_left_icon",
    @SerializedName("widgetSize") val widgetSize: String = "2x2",
    @SerializedName("widgetScene") val widgetScene: String = "default",
    @SerializedName("widgetHeaderTitle") val widgetHeaderTitle: String = "",
    @SerializedName("widgetRewardText") val widgetRewardText: String = "",
    @SerializedName("widgetItems") val widgetItems: List<DesktopWidgetItemResponse> = emptyList(),
    @SerializedName("displayMode") val displayMode: String = "system",
    @SerializedName("enabledVendors") val enabledVendors: List<String> = emptyList(),
    @SerializedName("systemWidgetEnabled") val systemWidgetEnabled: Boolean = true,
    @SerializedName("vendorWidgetEnabled") val vendorWidgetEnabled: Boolean = false,
    @SerializedName("fallbackToSystem") val fallbackToSystem: Boolean = true,
    @SerializedName("vendorCards") val vendorCards: Map<String, DesktopWidgetVendorCardResponse> = emptyMap(),
    @SerializedName("targetType") val targetType: String = "app",
    @SerializedName("targetValue") val targetValue: String = "",
    @SerializedName("sort") val sort: Int = 0,
    @SerializedName("dynamicTitle") val dynamicTitle: String = "",
    @SerializedName("dynamicSubtitle") val dynamicSubtitle: String = "",
    @SerializedName("requestSource") val requestSource: String = "",
    @SerializedName("requestAction") val requestAction: String = "",
    @SerializedName("requestUserId") val requestUserId: Long = 0L,
    @SerializedName("serverTime") val serverTime: String? = null,
    @SerializedName("updatedAt") val updatedAt: String? = null
) {
    // True only when status is exactly 1 and both texts contain a non-whitespace character; URLs,
    // colors and items are not checked.
    fun isUsable(): Boolean {
        return status == 1 &&
                !widgetTitle.isBlank() &&
                !widgetSubtitle.isBlank()
    }

    // A vendor counts as enabled if it is listed, or has an enabled card (names compared case-insensitively).
    fun isVendorEnabled(vendor: String): Boolean {
        // Only the argument is trimmed: " Ab " becomes "ab", while list entries and map keys are
        // compared as stored.
        val key = vendor.trim().lowercase()
        // Blank or whitespace-only input returns false before either collection is searched.
        if (key.isBlank()) return false
        // A list match alone is enough, so a listed vendor whose card is disabled still returns
        // true; a map entry counts only when its enabled flag is true.
        return enabledVendors.any { it.equals(key, ignoreCase = true) } ||
                vendorCards.any { it.key.equals(key, ignoreCase = true) && it.value.enabled }
    }

    fun normalizedDisplayMode(): String {
        // " System " yields "system", and an empty or whitespace-only mode falls back to "system",
        // the constructor default.
        val raw = displayMode.trim().lowercase()
        return if (raw.isBlank()) "system" else raw
    }
}
