package com.solnoza.xfxsjsb.feature.teen

/**
 * The teen-mode page: whether the mode is on and a password is set, the agreement tick, loading,
 * the set-password dialog with its two inputs and the close dialog with its input. The view model
 * knew the same nine fields as enabled, canSubmit, isLoading, showVerify, showError and
 * errorMessage (the positions of TeenModeAction's copy masks).
 */
data class TeenUiState(
    @JvmField val teenModeEnabled: Boolean = false,
    @JvmField val hasPassword: Boolean = false,
    @JvmField val agreed: Boolean = false,
    @JvmField val loading: Boolean = false,
    @JvmField val showSetPasswordDialog: Boolean = false,
    @JvmField val showCloseDialog: Boolean = false,
    @JvmField val password: String = "",
    @JvmField val confirmPassword: String = "",
    @JvmField val closePassword: String = "",
) {
    companion object {
        /** copy with a default mask, as Java callers use it: a set bit keeps that field of [state]. */
        @JvmStatic fun copy(state: TeenUiState, teenModeEnabled: Boolean, hasPassword: Boolean, agreed: Boolean, loading: Boolean,
                            showSetPasswordDialog: Boolean, showCloseDialog: Boolean, password: String?, confirmPassword: String?,
                            closePassword: String?, mask: Int): TeenUiState = TeenUiState(
            if (mask and 1 != 0) state.teenModeEnabled else teenModeEnabled,
            if (mask and 2 != 0) state.hasPassword else hasPassword,
            if (mask and 4 != 0) state.agreed else agreed,
            if (mask and 8 != 0) state.loading else loading,
            if (mask and 16 != 0) state.showSetPasswordDialog else showSetPasswordDialog,
            if (mask and 32 != 0) state.showCloseDialog else showCloseDialog,
            if (mask and 64 != 0) state.password else password!!,
            if (mask and 128 != 0) state.confirmPassword else confirmPassword!!,
            if (mask and 256 != 0) state.closePassword else closePassword!!,
        )
    }
}
