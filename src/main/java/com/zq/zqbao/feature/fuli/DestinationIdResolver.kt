/*
 * Maps a destination name to a numeric page id and records that id in the config store, unless the
 * caller disables it.
 */
package com.zq.zqbao.feature.fuli

import java.util.Locale

private fun DestinationIdResolver(
    enabled: Boolean,
    viewModel: FuliViewModel,
    destination: FuliDestination
) {
    if (!enabled) return
    // The name is trimmed and lowercased, so "Lucky_Wheel" becomes "lucky_wheel" and maps to 1020;
    // a blank name becomes "main", which falls through to 1013.
    val name = destination.name.trim().ifBlank { "Main" }
        .lowercase(Locale.ROOT)
    val id = when (name) {
        "withdraw" -> 1014
        "nonmemberwithdraw", "non_member_withdraw" -> 1015
        "accountdetail", "account_detail" -> 1016
        "level_desc", "leveldesc" -> 1017
        "reserve" -> 1018
        "redbag_rain", "redbagrain" -> 1019
        "lucky_wheel", "luckywheel" -> 1020
        "lucky_prize", "my_prize", "luckyprize", "myprize" -> 1021
        else -> 1013
    }
    viewModel.configStore.recordPage(id, null)
}
