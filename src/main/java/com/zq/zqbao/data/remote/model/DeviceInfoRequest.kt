package com.zq.zqbao.data.remote.model

/** Device facts and risk checks (1 = hit) sent once a session. */
data class DeviceInfoRequest(
    val fkAfterDl: Int?,
    val deviceModel: String?,
    val androidVersion: String?,
    val androidId: String?,
    val interstitialAdvertInterval: Int?,
    val interstitialAdvertLoadInterval: Int?,
    val isSimReady: Int,
    val deviceId: String?,
    val unused: String?,
    val wifiSsid: String?,
    val networkType: String?,
    val isRoot: Int,
    val isHook: Int,
    val isDeveloperMode: Int,
    val isEmulator: Int,
    val isVpnProxy: Int,
    val batteryPercent: Int?,
    val installedAppsCount: Int?,
    val installedAppsSystemCount: Int?,
    val installedAppsUserCount: Int?,
    val webUserAgent: String?
)
