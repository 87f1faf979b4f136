/*
 * Saves a rewarded eCPM in yuan to prefs, then reads back the cached value and the dh rate so the
 * debug log shows what was persisted next to the source, network and slot.
 */
package app.ad

suspend fun GroMoreAdManager.cacheEcpmLogCoroutine(
    ecpmYuan: Double,
    source: String,
    ecpmInfo: AdMediaInfo
) {
    prefs.saveRewardedEcpmYuan(ecpmYuan)
    val adnName = ecpmInfo.adnName.orEmpty()
    val slotId = ecpmInfo.slotId.orEmpty()
    val cachedRewardedEcpmYuan = prefs.getRewardedEcpmYuan()
    val dhRate = prefs.getDhRate()
    LogUtil.debug("天天开红包 eCPM已缓存: source=$source, ecpmFen=${ecpmInfo.ecpm}, ecpmYuan=$ecpmYuan, adnName=$adnName, slotId=$slotId, cachedRewardedEcpmYuan=$cachedRewardedEcpmYuan, dhRate=$dhRate")
}
