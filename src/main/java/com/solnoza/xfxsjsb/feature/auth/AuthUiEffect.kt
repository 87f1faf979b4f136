package com.solnoza.xfxsjsb.feature.auth

/** The auth screen's one-shot effects as the first commit's collector (MultiCollector kind 1) takes them. */
sealed interface AuthUiEffect

/** Leave the auth screen for the main one. */
data object NavigateToMain : AuthUiEffect

/** Show [message] as a toast. */
data class ToastMessage(val message: String?) : AuthUiEffect
