/*
 * Lays out caller content in a full-width Column, stacked from the top and aligned to the start.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun HomeRoundedBlockContent(
    modifier: Modifier,
    paddingValues: PaddingValues,
    content: @Composable () -> Unit
) {
    // The caller's modifier sits between the width fill and the padding, so the padding insets
    // content inside whatever that modifier draws.
    Column(
        modifier = Modifier.fillMaxWidth().then(modifier).padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}
