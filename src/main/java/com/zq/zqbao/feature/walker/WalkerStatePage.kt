/*
 * Draws the walk-to-earn-coins page in Compose, with every piece placed by absolute offsets and
 * sizes in design units on a 375-wide layout, all converted through one shared
 * WalkerDesignMetrics. The page measures its constraints once, builds the metrics, and hands them
 * to the title bar, the main state and the side rail, each of which draws directly in the page's
 * Box. The main state switches on pageState to choose a step or coin summary plus a sized-to-text
 * bottom button. Overlays flip a remembered flag in a LaunchedEffect to animate in. The internal
 * functions and the object pass their arguments straight through to the private pieces.
 */
package com.zq.zqbao.feature.walker

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.ui.unit.sp
import com.zq.zqbao.feature.agent.AgentActionHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zq.zqbao.R
import java.util.regex.Pattern
import app.theme.AppFonts

val zeroInt = 0

/**
 * Colours are ARGB literals; colorDim's 0xB3 alpha is about 70% opaque black, the scrim behind
 * every overlay.
 */
val colorWhite = Color(0xFFFFFFFF)
val colorTextDark = Color(0xFF333333)
val colorTextDisabled = Color(0xFF666666)
val colorLightYellow = Color(0xFFFFE69C)
val colorOrange = Color(0xFFFF4800)
val colorRewardButton = Color(0xFFFF651C)
val colorRuleConfirmText = Color(0xFFFA6719)
val colorRecordText = Color(0xFF222222)
val colorTextHint = Color(0xFF999999)
val colorDim = Color(0xB3000000)

/**
 * Only the three pieces below are composed here, and they are drawn in call order, so the action
 * rail sits above the main state wherever they overlap.
 */
@Composable
fun WalkerStatePage(
    uiState: WalkerUiState,
    incomeRecords: List<WalkerIncomeRecordUiState>,
    actions: WalkerActions,
) {
    BoxWithConstraints(Modifier.fillMaxSize().background(colorPageBackground)) {
        // BoxWithConstraints is what provides maxWidth and maxHeight; the metrics are rebuilt from
        // them so every offset below scales with the screen rather than a fixed size.
        val metrics = WalkerDesignMetrics(LocalDensity.current, maxWidth, maxHeight)
        WalkerTitleBar(metrics, actions.onBack)
        WalkerMainState(uiState, metrics, actions)
        WalkerActionRail(metrics, actions)
    }
}

/**
 * Back button and centred title. The 58-unit hit box is clipped with a 29-unit corner radius, half
 * its side, so it is a circle with a 34-unit arrow centred in it. The title box starts at 131 and
 * is 113 wide, so its centre is 131 + 56.5 = 187.5, the middle of the 375-unit design width.
 */
@Composable
private fun WalkerTitleBar(metrics: WalkerDesignMetrics, actions: () -> Unit) {
    // The interaction source is remembered so the pressed flag survives recomposition; with
    // indication = null the only press feedback is the 0.6 alpha below, the same pattern every
    // button in this file uses.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    Box(
        modifier = Modifier
            .offset(x = metrics.toDp(4), y = metrics.toDp(47))
            .size(metrics.toDp(58))
            .graphicsLayer { alpha = if (pressed) 0.6f else 1f }
            .clip(RoundedCornerShape(metrics.toDp(29)))
            .clickable(interactionSource = interaction, indication = null, onClickLabel = "返回", role = Role.Button, onClick = actions),
        contentAlignment = Alignment.Center,
    ) {
        Image(painterResource(R.drawable.ic_walker_back_arrow), null, Modifier.size(metrics.toDp(34)), contentScale = ContentScale.FillBounds)
    }
    Text("走路赚金币", Modifier.offset(x = metrics.toDp(131), y = metrics.toDp(59)).size(metrics.toDp(113), metrics.toDp(24)), color = Color(0xFFFFFFFF), fontSize = metrics.toSp(16), fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
}

/**
 * Two rail entries share one column at x 295, their tops 90 units apart (114 and 204), so the
 * 82-tall boxes leave an 8-unit gap.
 */
@Composable
private fun WalkerActionRail(metrics: WalkerDesignMetrics, actions: WalkerActions) {
    WalkerRailAction(metrics, R.drawable.ic_walker_income, "收益记录", 114, actions.onIncomeClick)
    WalkerRailAction(metrics, R.drawable.ic_walker_rules, "活动规则", 204, actions.onRulesClick)
}

/**
 * The box is shifted up 8 units and the icon down 8 inside it, so the icon's top lands exactly on
 * `top` while the hit area extends 8 above it; for top 114 the box starts at 106, the icon at 114
 * and the label at 106 + 54 = 160. The box spans x 295 to 367, inside the 375-unit width.
 */
@Composable
private fun WalkerRailAction(metrics: WalkerDesignMetrics, icon: Int, label: String, top: Int, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    Box(Modifier.offset(x = metrics.toDp(295), y = metrics.toDp(top - 8)).size(metrics.toDp(72), metrics.toDp(82)).graphicsLayer { alpha = if (pressed) 0.6f else 1f }.clickable(interactionSource = interaction, indication = null, onClickLabel = label, role = Role.Button, onClick = onClick), contentAlignment = Alignment.TopCenter) {
        Image(painterResource(icon), null, Modifier.offset(y = metrics.toDp(8)).size(metrics.toDp(44)), contentScale = ContentScale.FillBounds)
        Text(label, Modifier.offset(y = metrics.toDp(54)).size(metrics.toDp(72), metrics.toDp(22)), color = Color(0xFFFFFFFF), fontSize = metrics.toSp(14), fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
    }
}

/**
 * Three texts stacked at fixed positions, each centred near x 187.5: the label box 155 + 64/2 =
 * 187, the step count 74 + 228/2 = 188, the motto 146 + 84/2 = 188.
 */
@Composable
private fun WalkerStepSummary(metrics: WalkerDesignMetrics, steps: String) {
    Text("今日步数", Modifier.offset(x = metrics.toDp(155), y = metrics.toDp(108)).size(metrics.toDp(64), metrics.toDp(24)), color = Color(0xFFFFFFFF), fontSize = metrics.toSp(16), fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
    Text(steps, Modifier.offset(x = metrics.toDp(74), y = metrics.toDp(132)).size(metrics.toDp(228), metrics.toDp(66)), color = Color(0xFFFFFFFF), fontSize = metrics.toSp(44), fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
    Text("一日之际在于晨", Modifier.offset(x = metrics.toDp(146), y = metrics.toDp(196)).size(metrics.toDp(84), metrics.toDp(18)), color = Color(0xFFFFFFFF), fontFamily = AppFonts.brandFamily, fontSize = metrics.toSp(12), fontWeight = FontWeight.Normal, textAlign = TextAlign.Center)
}

/**
 * Bottom button whose width follows its one-line label. prefixText is used only as the
 * accessibility click label, while mainText is what is drawn. When enabled is false, the click is
 * ignored and the pressed dimming never applies.
 */
@Composable
private fun WalkerBottomAction(metrics: WalkerDesignMetrics, topText: String, mainText: String, prefixText: String, icon: Int, iconColor: Color, enabled: Boolean, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // All whitespace is stripped, for example "兑换 100 金币" becomes "兑换100金币"; remember keyed on
    // mainText reruns the regex only when the text changes.
    val cleanMainText = remember(mainText) { mainText.replace(Pattern.compile("\\s+").toRegex(), "") }
    // The same style is used to measure and to draw the label, so the measured width matches what
    // is painted; includeFontPadding = false keeps the measured box to the glyphs.
    val mainTextStyle = TextStyle(
        fontFamily = AppFonts.brandFamily,
        fontSize = metrics.toSp(16),
        fontWeight = FontWeight.Medium,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
    )
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // 按钮宽度随单行文字宽度变化，限制在 215 到 335 之间，并水平居中
    val textWidth = textMeasurer.measure(AnnotatedString(cleanMainText), mainTextStyle, softWrap = false, maxLines = 1).size.width
    // The measurer returns pixels, so the width is converted with the current density before it is
    // mixed with the metrics' Dp values.
    val textWidthDp = with(density) { textWidth.toDp() }
    // With a scale of 1, a 200dp label gives max(215, 64 + 200) = 264, which is under 335, so the
    // button is 264 wide; a 40dp label still gets 215, and a 300dp label is capped at 335.
    val buttonWidth = minOf(
        maxOf(metrics.toDp(215), metrics.toDp(64) + textWidthDp),
        metrics.toDp(335),
    )
    // Centres the button on the scaled 375-unit width: at densityScale 1 and width 264, the start
    // is (375 − 264) / 2 = 55.5.
    val buttonStartX = (Dp(375f * metrics.densityScale) - buttonWidth) / 2f
    Box(Modifier.offset(x = buttonStartX, y = metrics.toDp(671)).size(buttonWidth, metrics.toDp(71)).graphicsLayer { alpha = if (pressed && enabled) 0.6f else 1f }.clickable(interactionSource = interaction, indication = null, enabled = enabled, onClickLabel = prefixText, role = Role.Button, onClick = onClick), contentAlignment = Alignment.Center) {
        // The tip is drawn only when non-blank, 44 units above the button's centre; unbounded
        // wrapContentWidth with softWrap off lets it grow wider than the button instead of
        // wrapping.
        if (topText.isNotBlank()) Text(topText, Modifier.offset(y = -metrics.toDp(44)).wrapContentWidth(align = Alignment.CenterHorizontally, unbounded = true), color = colorWhite, fontSize = metrics.toSp(14), fontWeight = FontWeight.Medium, textAlign = TextAlign.Center, overflow = TextOverflow.Visible, softWrap = false, maxLines = 1)
        // The icon is the stretched button background, filling the whole box; the label is drawn
        // over it 5 units above centre.
        Image(painterResource(icon), null, contentScale = ContentScale.FillBounds, modifier = Modifier.fillMaxSize())
        Text(cleanMainText, Modifier.offset(y = -metrics.toDp(5)), color = iconColor, fontFamily = AppFonts.brandFamily, textAlign = TextAlign.Center, overflow = TextOverflow.Visible, softWrap = false, maxLines = 1, style = mainTextStyle)
    }
}

/**
 * While isLoading or isExchanging the bottom button is disabled. All three states route the button
 * to the same onPrimaryAction; only the summary, label, image and colours differ.
 */
@Composable
private fun WalkerMainState(state: WalkerUiState, metrics: WalkerDesignMetrics, actions: WalkerActions) {
    val enabled = !state.isLoading && !state.isExchanging
    when (state.pageState) {
        ExchangePageState.NotExchangeable -> {
            WalkerStepSummary(metrics, state.stepsText)
            // If exchangeUnavailable is set, the button shows state.buttonText in grey on the
            // disabled image with "暂不可兑换" as its click label; otherwise it shows the fixed "开始走路"
            // in white on the accent image.
            WalkerBottomAction(metrics, state.tipText, if (state.exchangeUnavailable) state.buttonText else "开始走路", if (state.exchangeUnavailable) "暂不可兑换" else "开始走路", if (state.exchangeUnavailable) R.drawable.ic_walker_button_disabled else R.drawable.ic_walker_accent, if (state.exchangeUnavailable) colorTextDisabled else colorWhite, enabled, actions.onPrimaryAction)
        }
        ExchangePageState.Exchangeable -> {
            // The coin amount is shown as a raw number; claimed = false keeps the small coin and
            // the larger amount text.
            WalkerCoinSummary(metrics, state.coinAmount.toString(), "今日步数共计${state.stepCountText}", false)
            WalkerBottomAction(metrics, state.tipText, state.buttonText, "兑换金币", R.drawable.ic_walker_accent, colorWhite, enabled, actions.onPrimaryAction)
        }
        ExchangePageState.Exchanged -> {
            // After the exchange the fixed text "已领取" replaces the number, and claimed = true
            // switches to the smaller layout.
            WalkerCoinSummary(metrics, "已领取", "今日步数共计${state.stepCountText}", true)
            WalkerBottomAction(metrics, state.tipText, state.buttonText, "切换到不可兑换状态", R.drawable.ic_walker_accent, colorWhite, enabled, actions.onPrimaryAction)
        }
    }
}

/**
 * Large coin with the amount over it and a step line below. When claimed is true, the small coin
 * is left out and the amount text becomes 38 tall at 24sp, starting at y 186, instead of 48 tall
 * at 32sp starting at y 184. Both text boxes are centred near x 187.5 (128 + 60, 95 + 92.5).
 */
@Composable
private fun WalkerCoinSummary(metrics: WalkerDesignMetrics, amount: String, stepText: String, claimed: Boolean) {
    Image(painterResource(R.drawable.ic_walker_coin), null, Modifier.offset(x = metrics.toDp(128), y = metrics.toDp(120)).size(metrics.toDp(120)), contentScale = ContentScale.FillBounds)
    if (!claimed) Image(painterResource(R.drawable.ic_walker_coin_small), null, Modifier.offset(x = metrics.toDp(167), y = metrics.toDp(140)).size(metrics.toDp(42)), contentScale = ContentScale.FillBounds)
    Text(amount, Modifier.offset(x = metrics.toDp(128), y = metrics.toDp(if (claimed) 186 else 184)).size(metrics.toDp(120), metrics.toDp(if (claimed) 38 else 48)), color = Color(0xFFFFFFFF), fontSize = metrics.toSp(if (claimed) 24 else 32), fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
    Text(stepText, Modifier.offset(x = metrics.toDp(95), y = metrics.toDp(254)).size(metrics.toDp(185), metrics.toDp(22)), color = Color(0xFFFFFFFF), fontFamily = AppFonts.brandFamily, fontSize = metrics.toSp(14), fontWeight = FontWeight.Normal, textAlign = TextAlign.Center)
}

/**
 * Fills its parent with the 70% black scrim and gives content a BoxScope, so children can use
 * align, as the popup and the rules dialog do.
 */
@Composable
private fun WalkerDimOverlay(content: @Composable BoxScope.() -> Unit) {
    Box(Modifier.fillMaxSize().background(colorDim)) { content() }
}

/**
 * The defaults (x 245, the rules-dialog click label, no tint) fit the rules dialog, which passes
 * only onClick. A null tint leaves the drawable's own colours; a colour is applied as a tint
 * filter.
 */
@Composable
private fun WalkerOverlayCloseButton(metrics: WalkerDesignMetrics, x: Int = 245, description: String = "关闭活动规则", tint: Color? = null, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    Box(Modifier.offset(x = metrics.toDp(x), y = metrics.toDp(0)).size(metrics.toDp(50)).graphicsLayer { alpha = if (pressed) 0.6f else 1f }.clickable(interactionSource = interaction, indication = null, onClickLabel = description, role = Role.Button, onClick = onClick), contentAlignment = Alignment.Center) {
        Image(painterResource(R.drawable.ic_walker_close_white), null, Modifier.size(metrics.toDp(20)), contentScale = ContentScale.FillBounds, colorFilter = tint?.let { ColorFilter.tint(it) })
    }
}

@Composable
private fun WalkerIncomeSheet(records: List<WalkerIncomeRecordUiState>, metrics: WalkerDesignMetrics, onClose: () -> Unit) {
    // sheetOpen starts false, so the first frame animates from 0; the effect runs once per entry
    // into composition and sets it to true.
    var sheetOpen by remember { mutableStateOf(false) }
    // 首帧后切换为打开状态，触发进入动画
    LaunchedEffect(Unit) { sheetOpen = true }
    val enterProgress by animateFloatAsState(if (sheetOpen) 1f else 0f, tween(260, easing = FastOutSlowInEasing), label = "walker-income-sheet-enter")
    // With progress 0 the sheet's top sits at visibleHeight, and at 1 it sits 240 above it, the
    // sheet's own height; for visibleHeight 800 the top moves from 800 to 560. The value is used
    // as a dp number.
    val sheetTop = metrics.visibleHeight - (enterProgress * 240f)

    WalkerDimOverlay {
        // The close button is inside the scrolling column, so it scrolls away with the rows; rows
        // past the 240 height are reached by scrolling. Alpha rises with the same progress as the
        // slide.
        Column(
            Modifier
                .offset(y = sheetTop.dp)
                .fillMaxWidth()
                .height(240.dp)
                .graphicsLayer { alpha = enterProgress }
                .background(colorWhite)
                .verticalScroll(rememberScrollState())
        ) {
            WalkerOverlayCloseButton(metrics, description = "关闭收益记录", tint = colorTextDark, onClick = onClose)
            // Rows follow list order; an empty list leaves only the close button.
            records.forEach { record -> WalkerIncomeRecordRow(record, metrics) }
        }
    }
}

/**
 * The date and duration share the weighted space, while the coin icon and the 52-wide, end-aligned
 * amount have fixed widths, so amounts line up in one right-hand column whatever the date text
 * length.
 */
@Composable
private fun WalkerIncomeRecordRow(record: WalkerIncomeRecordUiState, metrics: WalkerDesignMetrics) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        Text(record.dateText + " " + record.durationText, Modifier.weight(1f), color = colorRecordText, fontSize = metrics.toSp(14), fontWeight = FontWeight.Medium)
        Image(painterResource(R.drawable.ic_walker_coin_small), null, Modifier.size(metrics.toDp(20)), contentScale = ContentScale.FillBounds)
        Text(
            record.amount,
            Modifier.width(metrics.toDp(52)).padding(start = metrics.toDp(6)),
            color = colorRecordText,
            fontSize = metrics.toSp(16),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.End
        )
    }
}

/**
 * A text-only button with no background, placed at design offset (64, 340) inside its parent.
 */
@Composable
private fun WalkerRewardDismissButton(label: String, metrics: WalkerDesignMetrics, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    Box(
        Modifier
            .offset(x = metrics.toDp(64), y = metrics.toDp(340))
            .size(metrics.toDp(200), metrics.toDp(40))
            .graphicsLayer { alpha = if (pressed) 0.6f else 1f }
            .clickable(interactionSource = interaction, indication = null, onClickLabel = label, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            label,
            color = Color(0xFFFFFFFF),
            fontSize = metrics.toSp(12),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * A 212×50 pill: the 25-unit corner radius is half the height, so the ends are fully round. It is
 * filled with colorRewardButton and placed at (58, 283) inside its parent.
 */
@Composable
private fun WalkerRewardVideoButton(label: String, metrics: WalkerDesignMetrics, actions: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    Box(
        Modifier
            .offset(x = metrics.toDp(58), y = metrics.toDp(283))
            .size(metrics.toDp(212), metrics.toDp(50))
            .clip(RoundedCornerShape(metrics.toDp(25)))
            .background(colorRewardButton)
            .graphicsLayer { alpha = if (pressed) 0.6f else 1f }
            .clickable(interactionSource = interaction, indication = null, onClickLabel = label, role = Role.Button, onClick = actions),
        contentAlignment = Alignment.Center
    ) {
        Text(
            label,
            color = Color(0xFFFFFFFF),
            fontSize = metrics.toSp(18),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The reward is passed as a Long and printed with toString, with no formatting. The video button
 * runs actions; the close button runs onDismiss.
 */
@Composable
private fun WalkerRewardPopup(
    amount: Long,
    title: String,
    buttonText: String,
    metrics: WalkerDesignMetrics,
    actions: () -> Unit,
    onDismiss: () -> Unit
) {
    // Starts false so the first frame composes at progress 0; the effect then sets it true and the
    // 240 ms tween runs.
    var popupVisible by remember { mutableStateOf(false) }
    // 首帧后切换为可见，触发进入动画
    LaunchedEffect(Unit) { popupVisible = true }
    val enterProgress by animateFloatAsState(
        targetValue = if (popupVisible) 1f else 0f,
        animationSpec = tween(240, easing = FastOutSlowInEasing),
        label = "walker-reward-popup-enter"
    )
    // Scale grows from 0.88 to 1.0 as progress goes 0 → 1; halfway (0.5) gives 0.94.
    val popupScale = enterProgress * 0.12f + 0.88f

    WalkerDimOverlay {
        // Box children stack from the box's origin, so each one's position comes from its own
        // offset: the amount 40 units below the title, and the buttons at their fixed design
        // offsets.
        Box(
            Modifier
                .align(Alignment.Center)
                .graphicsLayer {
                    scaleX = popupScale
                    scaleY = popupScale
                    alpha = enterProgress
                }
        ) {
            Text(title, color = colorWhite, fontSize = metrics.toSp(18), fontWeight = FontWeight.Bold)
            Text(amount.toString(), Modifier.offset(y = metrics.toDp(40)), color = colorLightYellow, fontSize = metrics.toSp(32), fontWeight = FontWeight.Bold)
            WalkerRewardVideoButton(buttonText, metrics, actions)
            WalkerRewardDismissButton("关闭", metrics, onDismiss)
        }
    }
}

/**
 * Both the top close button and the confirm button call onClose. The content is a centred column:
 * close button, a white block with one Text per rule string in list order, then the confirm
 * button.
 */
@Composable
private fun WalkerRulesDialog(rules: List<String>, buttonText: String, metrics: WalkerDesignMetrics, onClose: () -> Unit) {
    var dialogVisible by remember { mutableStateOf(false) }
    // 首帧后切换为可见，触发进入动画
    LaunchedEffect(Unit) { dialogVisible = true }
    val enterProgress by animateFloatAsState(
        targetValue = if (dialogVisible) 1f else 0f,
        animationSpec = tween(240, easing = FastOutSlowInEasing),
        label = "walker-rules-dialog-enter"
    )
    // Scale grows from 0.82 to 1.0, a wider range than the reward popup's 0.88; halfway gives
    // 0.91.
    val dialogScale = enterProgress * 0.18f + 0.82f

    WalkerDimOverlay {
        Column(
            Modifier
                .align(Alignment.Center)
                .graphicsLayer {
                    scaleX = dialogScale
                    scaleY = dialogScale
                    alpha = enterProgress
                },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Relies on the close button's defaults: x 245, the rules click label and no tint.
            WalkerOverlayCloseButton(metrics, onClick = onClose)
            Column(Modifier.background(colorWhite)) {
                rules.forEach { rule -> Text(rule, color = colorTextDark, fontSize = metrics.toSp(14)) }
            }
            WalkerRuleConfirmButton(buttonText, metrics, onClose)
        }
    }
}

/**
 * Text-only button in colorRuleConfirmText with a fixed 135×56 hit area and no offset, so it
 * follows wherever its parent column places it.
 */
@Composable
private fun WalkerRuleConfirmButton(label: String, metrics: WalkerDesignMetrics, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    Box(Modifier.size(metrics.toDp(135), metrics.toDp(56)).graphicsLayer { alpha = if (pressed) 0.6f else 1f }.clickable(interactionSource = interaction, indication = null, onClickLabel = label, role = Role.Button, onClick = onClick), contentAlignment = Alignment.Center) {
        Text(label, color = colorRuleConfirmText, fontSize = metrics.toSp(20), fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
    }
}

// The names WalkerStateContent.kt's page calls these parts by.
@Composable internal fun titleBar(metrics: WalkerDesignMetrics, onBack: () -> Unit) = WalkerTitleBar(metrics, onBack)
/**
 * Each of these passes its arguments straight through to the private piece of the same role.
 */
@Composable internal fun actionRail(metrics: WalkerDesignMetrics, actions: WalkerActions) = WalkerActionRail(metrics, actions)
@Composable internal fun mainState(state: WalkerUiState, metrics: WalkerDesignMetrics, actions: WalkerActions) = WalkerMainState(state, metrics, actions)
/**
 * Arguments map by position: adEnabled becomes the amount shown, order the title, and showAmount
 * the video button's label.
 */
@Composable internal fun rewardPopup(adEnabled: Long, order: String, showAmount: String, metrics: WalkerDesignMetrics, onClick: () -> Unit, onNoThanksClick: () -> Unit) =
    WalkerRewardPopup(adEnabled, order, showAmount, metrics, onClick, onNoThanksClick)
/**
 * Only each GoalRuleItem's text is kept; state becomes the confirm button's label.
 */
@Composable internal fun rulesDialog(rules: List<GoalRuleItem>, state: String, metrics: WalkerDesignMetrics, onDismiss: () -> Unit) =
    WalkerRulesDialog(rules.map { it.text }, state, metrics, onDismiss)
@Composable internal fun incomeSheet(state: List<WalkerIncomeRecordUiState>, metrics: WalkerDesignMetrics, onDismiss: () -> Unit) = WalkerIncomeSheet(state, metrics, onDismiss)
// ...and the names of WalkerIncomeOverlay (another version of the income sheet, which nothing shows).
@Composable internal fun overlayCloseButton(metrics: WalkerDesignMetrics, x: Int, description: String, onClick: () -> Unit) =
    WalkerOverlayCloseButton(metrics, x, description, onClick = onClick)
/**
 * Draws a single income row without the sheet around it.
 */
@Composable internal fun incomeRecordRow(record: WalkerIncomeRecordUiState, metrics: WalkerDesignMetrics) = WalkerIncomeRecordRow(record, metrics)

/** The page's pieces as the rules card (WalkerRulesDialogBody) and the flag coroutines name them. */
object WalkerStatePage {
    // A compile-time const, unlike the top-level val of the same name, so it can be used where a
    // constant expression is required.
    const val zeroInt = 0
    /** Material's blue accent (A200). */
    val colorBlueAccent = Color(0xFF448AFF)

    // status is shown as the button's label, and walkerState runs on tap.
    @Composable fun ruleConfirmButton(status: String, dimens: WalkerDesignMetrics, walkerState: () -> Unit) =
        WalkerRuleConfirmButton(status, dimens, walkerState)

    // Uses the close button's defaults: x 245, the rules click label and no tint.
    @Composable fun overlayCloseButton(dimens: WalkerDesignMetrics, walkerState: () -> Unit) =
        WalkerOverlayCloseButton(dimens, onClick = walkerState)

    /** The page's dim layer under [content] (FoodRecomposeDispatcher's last kind). */
    @JvmStatic @Composable fun dimOverlay(content: @Composable BoxScope.() -> Any?) = WalkerDimOverlay { content() }

    /** The reward popup as RecipeContentLambda's mode 1 restarts it (the file's rewardPopup). */
    @JvmStatic @Composable fun rewardPopup(adEnabled: Long, order: String, showAmount: String, metrics: WalkerDesignMetrics, onClick: () -> Unit, onNoThanksClick: () -> Unit) =
        WalkerRewardPopup(adEnabled, order, showAmount, metrics, onClick, onNoThanksClick)

    // The pieces ComposeCallAdapter's walker kinds call.
    /** A section's [title]; a tap runs [onClick]. */
    @JvmStatic @Composable fun SectionTitle(title: String, metrics: WalkerDesignMetrics, onClick: WalkerPageAction) =
        Text(title, color = Color.White, fontSize = (16 * metrics.scale).sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.clickable(onClick = onClick).padding(metrics.toDpValue(12).dp))

    /** A section's button ([WalkerRuleConfirmButton]) labelled [label]. */
    @JvmStatic @Composable fun SectionButton(label: String, metrics: WalkerDesignMetrics, onClick: WalkerPageAction) =
        WalkerRuleConfirmButton(label, metrics, onClick)

    /** The double reward's video button labelled [label] ([WalkerRewardVideoButton]). */
    @JvmStatic @Composable fun AgentSection(label: String, metrics: WalkerDesignMetrics, onClick: AgentActionHandler) =
        WalkerRewardVideoButton(label, metrics, onClick)

    /** The page's main state ([WalkerMainState]) over the income records of [records], at the design's own scale. */
    @JvmStatic @Composable fun StateList(state: WalkerUiState, records: List<*>, actions: WalkerActions) {
        // These metrics are built here rather than from the screen's constraints, so this list
        // does not follow the page's maxWidth and maxHeight.
        val metrics = WalkerDesignMetrics(1f, 0f)
        Column {
            // The main state's pieces place themselves by offsets, while the record rows that
            // follow are laid out in column order.
            WalkerMainState(state, metrics, actions)
            // filterIsInstance drops nulls and elements of any other type; a list with no records
            // adds no rows.
            records.filterIsInstance<WalkerIncomeRecordUiState>().forEach { WalkerIncomeRecordRow(it, metrics) }
        }
    }

    /** The income records of [records] in their sheet ([WalkerIncomeSheet]); [onClose] closes it. */
    @JvmStatic @Composable fun ItemList(records: List<*>, metrics: WalkerDesignMetrics, onClose: WalkerPageAction) =
        WalkerIncomeSheet(records.filterIsInstance<WalkerIncomeRecordUiState>(), metrics, onClose)

    /** The page's main state ([WalkerMainState]). */
    @JvmStatic @Composable fun StateContent(state: WalkerUiState, metrics: WalkerDesignMetrics, actions: WalkerActions) =
        WalkerMainState(state, metrics, actions)

    /** A coin summary line (ComposableThunk's last kind): [label] and [value] at the two ends, the value bold while [highlighted]. */
    @JvmStatic @Composable
    fun coinSummary(metrics: WalkerDesignMetrics, label: String, value: String, highlighted: Boolean) {
        // Sizes scale linearly with metrics.scale: at 1.5 the padding is 24 by 9 and both texts
        // are 21sp. SpaceBetween puts the label at the start and the value at the end.
        Row(Modifier.fillMaxWidth().padding(horizontal = (16 * metrics.scale).dp, vertical = (6 * metrics.scale).dp),
            horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label, fontSize = (14 * metrics.scale).sp)
            // highlighted changes only the weight, not the size or colour.
            Text(value, fontSize = (14 * metrics.scale).sp, fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Normal)
        }
    }

    /** The rules dialog as the restart lambda l (its last kind) calls it: [rules]' texts, [state] on its button, [onDismiss] closes it. */
    @JvmStatic @Composable fun rulesDialog(rules: List<GoalRuleItem>, state: String, metrics: WalkerDesignMetrics, onDismiss: WalkerPageAction) =
        WalkerRulesDialog(rules.map { it.text }, state, metrics, onDismiss)
}


// WalkerRewardOverlay's names (another reward popup): its pill's and amount's colours and the popup's two buttons.
val ColorCream get() = colorLightYellow
/**
 * A getter, so each read returns colorOrange at the time of the read.
 */
val ColorRed get() = colorOrange
/**
 * Passes straight through to the pill-shaped video button.
 */
@Composable internal fun rewardVideoButton(label: String, metrics: WalkerDesignMetrics, onClick: () -> Unit) = WalkerRewardVideoButton(label, metrics, onClick)
/**
 * Passes straight through to the text-only dismiss button.
 */
@Composable internal fun rewardDismissButton(label: String, metrics: WalkerDesignMetrics, onClick: () -> Unit) = WalkerRewardDismissButton(label, metrics, onClick)
