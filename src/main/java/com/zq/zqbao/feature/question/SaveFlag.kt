package com.zq.zqbao.feature.question

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun HomeViewModel.saveFlag(value: Boolean) {
    viewModelScope.launch {
        userPrefs.setStepReadingPopupMuted(value)
    }
}
