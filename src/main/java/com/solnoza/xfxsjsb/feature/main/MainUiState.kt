package com.solnoza.xfxsjsb.feature.main

/**
 * The main screen's state: today's reading time against the reward target, the update tip, and
 * the teen-mode usage lock (limit reached, the guardian password being typed, its error).
 */
data class MainUiState(
    val readSeconds: Int = 0,
    val targetMinutes: Int = 0,
    val isFinished: Boolean = false,
    val updateTipText: String = "",
    val showTeenUsageDialog: Boolean = false,
    val teenUsagePassword: String = "",
    val teenUsagePasswordError: String? = null,
    val usedMinutes: Int = 0,
    val limitMinutes: Int = 0,
    /** The guardian password typed to verify (ViewModelActionReference kind 0) and whether it is being verified. */
    val password: String = "",
    val isVerifying: Boolean = false,
)
