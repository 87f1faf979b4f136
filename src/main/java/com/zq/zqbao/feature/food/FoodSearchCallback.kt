/*
 * Adapts a single (Any?) -> Unit callback to the food-search view model, with the mode fixed at
 * construction deciding how the value is read. Mode 0 treats the value as an image Uri. It uploads
 * the image through the view model's repository inside viewModelScope and tracks progress and
 * errors in the shared state flow. A non-blank returned url goes to a StateUpdateAction built on
 * searchState. Every other mode treats the value as a search string, runs the view model's search
 * and switches searchState to FoodScreen.SearchResult.
 */
package com.zq.zqbao.feature.food

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.ui.actions.StateUpdateAction
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FoodSearchCallback(
    val viewModel: FoodSearchViewModel,
    val searchState: MutableState<Any?>,
    val mode: Int
) : (Any?) -> Unit {
    
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // A null Uri ends the call with no state change, while a value that is not a Uri
                // throws ClassCastException here.
                val uri = value as Uri?
                if (uri == null) return
                val nextSearchState = StateUpdateAction(searchState, 19)
                val stateRef = viewModel.state
                val current = stateRef.value
                // 正在保存或上传时不再发起新的上传
                if (current.saving || current.uploadingImage) return
                viewModel.viewModelScope.launch {
                    stateRef.update { state ->
                        state.copy(uploadingImage = true, errorMessage = null)
                    }
                    viewModel.repository.uploadFoodImage(uri).onSuccess { data ->
                        stateRef.update { state ->
                            state.copy(uploadingImage = false)
                        }
                        // A successful upload with a blank url is still reported as a failure, but
                        // only the error message is set, since uploadingImage was already cleared
                        // just above.
                        if (data.url.isBlank()) {
                            stateRef.update { state ->
                                state.copy(errorMessage = "上传菜品图片失败")
                            }
                        } else {
                            nextSearchState.invoke(data.url)
                        }
                    }.onFailure { throwable ->
                        stateRef.update { state ->
                            state.copy(
                                uploadingImage = false,
                                errorMessage = throwable.message ?: "上传菜品图片失败"
                            )
                        }
                    }
                }
            }
            1 -> {
                // A value that is not a String throws ClassCastException before searchState is
                // touched.
                viewModel.search(value as String)
                searchState.value = FoodScreen.SearchResult
            }
            else -> {
                viewModel.search(value as String)
                searchState.value = FoodScreen.SearchResult
            }
        }
    }
}
