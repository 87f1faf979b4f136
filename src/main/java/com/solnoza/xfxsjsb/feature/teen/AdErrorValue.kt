@file:JvmName("AdErrorValue")

package com.solnoza.xfxsjsb.feature.teen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** An error line of the teen-mode pages, in red. (Called by the novel package's ComposableDispatch.) */
@Composable
fun ErrorText(text: String) = Text(text, Modifier.padding(vertical = 4.dp), color = Color(0xFFE53935), fontSize = 12.sp)
