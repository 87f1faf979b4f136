package com.solnoza.xfxsjsb.feature.auth

/** The SMS login screen's state holder (validatePhone, showError, loginState): LoginViewModel. */
typealias AuthUiState = LoginViewModel
