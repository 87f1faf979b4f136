/*
 * Creates a fresh MutableState from the UI state's current filter value, chosen by kind.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class MutableStateFactory(
    private val sections: NovelRemoteUiState,
    private val kind: Int
) : () -> MutableState<String> {
    // 按 kind 以界面状态中的筛选值创建可变状态。
    override fun invoke(): MutableState<String> = when (kind) {
        0 -> mutableStateOf(sections.selectedGender.name)
        1 -> mutableStateOf(sections.selectedRankingKind.name)
        2 -> mutableStateOf(sections.selectedGender.name)
        // Kinds 0 and 2 give the gender name and 1 and 3 the ranking kind name; any other kind
        // gives the category id as text, with null becoming "0", so kind 4 with no category yields
        // "0".
        3 -> mutableStateOf(sections.selectedRankingKind.name)
        else -> mutableStateOf((sections.selectedCategoryId ?: 0L).toString())
    }
}
