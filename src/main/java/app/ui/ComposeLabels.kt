/*
 * Draws a full-width tappable card with a title line stacked over a body line; the file name
 * annotation lets Java call showCard as a static method of ComposeLabels.
 */
@file:JvmName("ComposeLabels")

package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A tappable card: the [title] over its [text]. */
@Composable
fun showCard(title: String, text: String, onClick: () -> Unit) {
    // The outer 8dp vertical padding spaces stacked cards apart, and the inner 16dp keeps the text
    // off the card's edge.
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(title)
            Text(text)
        }
    }
}
