package com.solnoza.xfxsjsb.feature.main

import android.content.Context
import android.content.Intent
import android.net.Uri

/** The welfare page's activity rules ("活动规则", the page AgentActionHandler opens for the welfare tab). */
private const val FULI_RULES_URL = "https://notify.example/xfxsjsb/hdgz.html"

/** Opens the welfare activity rules page from the full-screen welfare page's rules link. */
fun Context.openFuliRules() {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(FULI_RULES_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
