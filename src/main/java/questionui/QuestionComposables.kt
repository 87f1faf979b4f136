package questionui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zq.zqbao.feature.question.QuestionItem

/** A card [size] dp square: [title] and [text] over a coin where [item] starts (its ratios of the card, at its scale); a tap calls [onClick]. */
@Composable
fun QuestionCard(title: String, item: QuestionItem, text: String, size: Float, modifier: Modifier, onClick: () -> Unit) {
    Box(modifier.size(size.dp).clickable(onClick = onClick)) {
        Canvas(Modifier.fillMaxSize()) {
            drawCircle(Color(0xFFFFC107), 8.dp.toPx() * item.scale, Offset(this.size.width * item.startXRatio, this.size.height * item.startYRatio))
        }
        Column {
            Text(title, fontSize = 15.sp)
            Text(text, fontSize = 12.sp, color = Color(0xFF999999))
        }
    }
}
