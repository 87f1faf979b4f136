package com.zq.zqbao.feature.fuli

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.zq.zqbao.data.remote.model.FuliTaskItem
import components.FuliText
import kotlinx.coroutines.launch

/** The welfare page's dialogs and cards that the Java restart lambdas call by this name. */
object FuliComposables {
    /** The sign-in's success dialog: [title], then (while [expanded]) one line an item of [items]; 再来一次 calls [onRetry], 返回 [onBack], a dismiss [onClose]. */
    @JvmStatic
    @Composable
    fun signInSuccessDialog(title: String, expanded: Boolean, items: List<*>, onRetry: () -> Unit, onBack: () -> Unit, onClose: () -> Unit) {
        AlertDialog(onDismissRequest = onClose,
            confirmButton = { TextButton(onClick = onRetry) { FuliText(text = "再来一次") } },
            dismissButton = { TextButton(onClick = onBack) { FuliText(text = "返回") } },
            title = { FuliText(text = title) },
            text = if (expanded) ({ FuliText(text = items.joinToString("\n")) }) else null)
    }

    /** The welfare level pages' list, empty until loaded ([FuliInitCoroutine], [FuliViewModelCoroutine] read it). */
    @JvmField val itemList: List<Any?> = emptyList()

    // The pieces ComposeCallAdapter's kinds 0 to 2 call.
    /** The member card: the header's level and balances ([FuliHeaderCard]); [onClick] opens it, [onAction] its button. */
    @JvmStatic
    @Composable
    fun memberCard(header: com.zq.zqbao.data.remote.model.FuliHeader, onClick: () -> Unit, onAction: () -> Unit) =
        FuliHeaderCard(header, onClick, onAction)

    /** A task's plain card: its title and a button ([buttonText], else the task's) that hands the task to [onClick]. */
    @JvmStatic
    @Composable
    fun BasicTaskCard(task: FuliTaskItem, buttonText: String, onClick: (FuliTaskItem) -> Unit) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            FuliText(text = task.title, modifier = Modifier.weight(1f))
            TextButton(onClick = { onClick(task) }) { FuliText(text = buttonText.ifBlank { task.buttonText }) }
        }
    }

    /** The flip-card deck's title line. */
    @JvmStatic
    @Composable
    fun FlipCardTitleText(text: String, style: TextStyle, modifier: Modifier) = FuliText(text = text, modifier = modifier, style = style)
}

/** A list entry keyed by its [label] and [suffix] (FuliActionFunction kind 0: "label_suffix"). */
data class TaggedItem(val label: String?, val suffix: Int)

/** One [TaggedItem] of a list: its label. */
@Composable
fun TaggedItemRow(item: TaggedItem) {
    FuliText(text = item.label ?: "", modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp))
}

/** One line of the withdraw broadcast: the avatar's text, the user's masked name and the amount withdrawn. */
@Composable
fun WithdrawBroadcastRow(item: WithdrawBroadcastItem) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        FuliText(text = item.avatarText)
        FuliText(text = " " + item.userMaskedName + " 提现 " + item.amountText, maxLines = 1)
    }
}

// --- The flip-card deck and the surprise flip-card popup (FlipCardDeckContent, SurpriseFlipCardContent,
// PopupActionCallback). ---

/** A card of the flip-card deck: its [index] in the row, the [slot] it opens, and whether it is [locked]. */
data class AdDisplayOptions(val index: Int, @JvmField val slot: Int, override val locked: Boolean = false) : FlipCardItem

/** The surprise flip-card popup's round: [completed] once its card is claimed. */
data class FlipCardState(
    val completed: Boolean = false,
    /** The round's id, its levels as the server sent them, its [durationMillis] and whether it is [done] ([LevelPageSync]). */
    @JvmField val stateId: String = "",
    @JvmField val entries: List<LevelEntry> = emptyList(),
    @JvmField val durationMillis: Long = 0L,
    @JvmField val done: Boolean = false,
)

/** The reward a flipped card shows: [title] and its [coins]. */
class FlipCardCallbacks(
    @JvmField val title: String = "",
    @JvmField val coins: Long = 0L,
    /** The levels the reward opened, the reward's [level], and what [updateFuliState] passes on ([LevelListLoader]). */
    @JvmField val items: List<LevelEntry> = emptyList(),
    @JvmField val level: Int = 0,
    @JvmField val flag: Boolean = false,
    @JvmField val rate: Float = 0f,
)

/** A flipped card's result: the card's [index] and the [coins] it gave. */
data class FlipCardResult(val index: Int, val coins: Long)

/** A design dp of the flip cards (the welfare dialogs' scale). */
@Composable
fun flipCardDimen(value: Int): Dp = getFlipCardDimen(value)

/** The deck row's inset on each side. */
@Composable
fun getFlipCardDeckHorizontalPadding(): Dp = getFlipCardDimen(16)

/** The hand under the deck's [currentPage] card (of six over [totalWidth], after [horizontalPadding]). */
@Composable
fun flipCardHand(currentPage: Int, totalWidth: Dp, horizontalPadding: Dp, modifier: Modifier) {
    FuliText(text = "☝", modifier = modifier.offset(x = horizontalPadding + totalWidth * ((currentPage + 0.5f) / 6f) - getFlipCardDimen(8)))
}

/**
 * The surprise flip-card band: the task's title, the reward's title and coins, and 领取 (card [claimIndex] by
 * [onClaim]) until [dialogState] is completed, then 返回 ([onBack]).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun surpriseFlipCardBand(task: FuliTaskItem, dialogState: FlipCardState, rewardInfo: FlipCardCallbacks, claimIndex: Int, claimId: Long,
                         onClaim: (Int) -> Unit, onRetry: (Int, String?) -> Unit, onResult: (FlipCardResult) -> Unit,
                         bodyContent: (FuliTaskItem, Int, Boolean) -> Unit, onBack: () -> Unit, modifier: Modifier) {
    Column(modifier.padding(horizontal = getFlipCardDimen(24)).background(Color.White, RoundedCornerShape(getFlipCardDimen(12))).padding(getFlipCardDimen(16)),
        horizontalAlignment = Alignment.CenterHorizontally) {
        FuliText(text = task.title)
        if (rewardInfo.title.isNotEmpty()) FuliText(text = rewardInfo.title + " +" + rewardInfo.coins)
        if (dialogState.completed) TextButton(onClick = onBack) { FuliText(text = "返回") }
        else TextButton(onClick = { onClaim(claimIndex) }) { FuliText(text = "领取") }
    }
}

/** A card of the flip-card deck, lowered by [offsetY] dp when selected: locked, or 翻卡 with [onClick] (none while locked). */
@Composable
fun flipCardCell(item: AdDisplayOptions, offsetY: Int, onClick: (() -> Any?)?) {
    Box(Modifier.offset(y = getFlipCardDimen(offsetY)).padding(4.dp)
        .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier), contentAlignment = Alignment.Center) {
        FuliText(text = if (item.locked) "未解锁" else "翻卡", style = TextStyle(fontSize = 14.sp))
    }
}

// --- The lucky wheel page's back button and draw taps (FuliLuckyWheelCanvas). ---

/** The welfare sub-pages' top pieces. */
object PrimaryPageState {
    /** The back arrow at [modifier]'s place; a tap calls [onClick]. */
    @Composable
    fun BackButton(modifier: Modifier, onClick: () -> Unit) {
        IconButton(onClick = onClick, modifier = modifier) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = Color.White)
        }
    }
}

/**
 * A tap that draws on the wheel ([kind] 0 the centre button, 1 its start area): with a draw left ([rewardCount])
 * and [enabled], [resultState] is cleared and [SpinDrawAction] runs; its result comes by the view model's actions.
 */
class FuliSpinAction(
    private val viewModel: FuliViewModel,
    private val rewardCount: Int,
    private val enabled: Boolean,
    private val context: Context,
    private val resultState: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (!enabled || rewardCount <= 0) return
        resultState.value = null
        viewModel.viewModelScope.launch { SpinDrawAction(viewModel, if (kind == 0) "spin_button" else "wheel_center").invoke() }
    }
}
