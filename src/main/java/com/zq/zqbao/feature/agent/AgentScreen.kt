package com.zq.zqbao.feature.agent

import android.app.Activity
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import com.zq.zqbao.data.local.db.entity.UserEntity
import com.zq.zqbao.data.remote.model.AgentHomeResponse
import com.zq.zqbao.data.remote.model.AgentInvitationStats
import com.zq.zqbao.data.remote.model.AgentInvitationResponse
import com.zq.zqbao.data.remote.model.AgentPromotionRecord
import com.zq.zqbao.data.remote.model.AgentRewardRecord
import com.zq.zqbao.data.remote.model.AgentDailyIncomeRecord
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppFonts

/** Shared measures of the agent screens (dp values). */
const val defaultPadding = 16f
const val explainSpacing = 12f

private val titleColor = Color(0xFF222222)
private val hintColor = Color(0xFF999999)
private val accentColor = Color(0xFFFF5A2D)

/** Body text of the agent cards (rules, hints). */
val AgentTextColor = Color(0xFF333333)
val agentBodyTextColor get() = AgentTextColor

/** The white card laid over the golden panels. */
val cardContainerColor = Color.White

/** The agent cards' text: [size] sp in [weight], [lineHeight] sp lines, in the app's font. */
fun agentTextStyle(size: Int, weight: FontWeight, lineHeight: Int): TextStyle =
    TextStyle(fontSize = size.sp, fontWeight = weight, lineHeight = lineHeight.sp, fontFamily = AppFonts.defaultFamily)

internal fun yuan(amount: Double): String = String.format(Locale.US, "%.2f", amount)

/** The first commit's message effect (ShowMessageEffect, a toast per non-blank text) as a flow collector. */
@Suppress("UNCHECKED_CAST")
private fun toastEffect(context: android.content.Context): suspend (String) -> Unit = ShowMessageEffect(context, null) as suspend (String) -> Unit

@Suppress("UNCHECKED_CAST")
private fun asBlock(lambda: Any): suspend CoroutineScope.() -> Unit = lambda as suspend CoroutineScope.() -> Unit

/** A page of the agent section: back button, title, then the content on a light background. */
@Composable
private fun AgentPage(title: String, onBack: () -> Unit, modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(Modifier.fillMaxSize().background(Color(0xFFF7F7F7)).then(modifier)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("返回", color = titleColor) }
            Text(title, fontSize = 18.sp, color = titleColor)
        }
        content()
    }
}

/** Loading, an error with its retry, or nothing. */
@Composable
private fun LoadState(isLoading: Boolean, error: String?, onRetry: () -> Unit) {
    if (isLoading) Text("加载中...", color = hintColor, modifier = Modifier.padding(defaultPadding.dp))
    else if (error != null) Column(Modifier.padding(defaultPadding.dp)) {
        Text(error, color = hintColor)
        TextButton(onClick = onRetry) { Text("重试") }
    }
}

@Composable
private fun LabelValue(label: String, value: String) {
    Row(Modifier.fillMaxWidth().padding(horizontal = defaultPadding.dp, vertical = 6.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = hintColor, fontSize = 14.sp)
        Text(value, color = titleColor, fontSize = 15.sp)
    }
}

/** agent_home: the agent card, the ways on (wallet, income, my invitation, rules) and the invite share dialog. */
@Composable
fun AgentHomeScreen(
    onBack: () -> Unit,
    onOpenWallet: () -> Unit,
    onOpenIncome: () -> Unit,
    onOpenInvitation: () -> Unit,
    onOpenRules: () -> Unit,
    viewModel: AgentHomeViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    val showShare = remember { mutableStateOf(false) } as MutableState<Any?>
    val scope = rememberCoroutineScope()
    // The home has no list of its own: it scrolls as a whole, so its links stay reachable on a short screen.
    AgentPage("邀请赚钱", { HomeNavClickAction(viewModel, onBack, 1).invoke() }, Modifier.verticalScroll(rememberScrollState())) {
        LoadState(state.isLoading, state.error) { scope.launch(block = LoadHomeCoroutine(viewModel, null)) }
        val home = state.home
        if (home != null) {
            state.user?.let { UserInfoCard(home, it, LocalConfiguration.current.screenWidthDp.toFloat(), { ShareDialogAction(viewModel, showShare, 0).invoke() }, Modifier) }
            LabelValue("等级", home.levelName)
            LabelValue("邀请码", home.inviteCode)
            LabelValue("已邀请", "${state.inviteCount}人")
            LabelValue("今日收益", yuan(home.todayIncome))
            LabelValue("累计收益", yuan(home.totalIncome))
            LabelValue("可提现", yuan(home.withdrawableAmount))
            home.privileges.forEach { Text("· " + it.title, color = hintColor, modifier = Modifier.padding(horizontal = defaultPadding.dp)) }
            Button(onClick = { ShareDialogAction(viewModel, showShare, 0).invoke() }, modifier = Modifier.padding(defaultPadding.dp).fillMaxWidth()) { Text("立即邀请") }
        }
        TextButton(onClick = { HomeNavClickAction(viewModel, onOpenWallet, 2).invoke() }) { Text("我的钱包") }
        TextButton(onClick = { HomeNavClickAction(viewModel, onOpenIncome, 3).invoke() }) { Text("收益统计") }
        TextButton(onClick = { HomeNavClickAction(viewModel, onOpenInvitation, 4).invoke() }) { Text("我的邀请") }
        TextButton(onClick = { HomeNavClickAction(viewModel, onOpenRules, 5).invoke() }) { Text("邀请规则") }
    }
    val context = LocalContext.current
    val poster = rememberGraphicsLayer()
    val saving = remember { mutableStateOf<Any?>(false) }
    val message = remember { mutableStateOf<Any?>(null) }
    LaunchedEffect(message.value) { (message.value as? String)?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() } }
    if (showShare.value == true) {
        val close = ShareDialogAction(viewModel, showShare, 1)
        AlertDialog(
            onDismissRequest = { close.invoke() },
            title = { Text("邀请好友") },
            // The poster is drawn through a layer, which the save button turns into the gallery image.
            text = {
                Column(Modifier.drawWithContent { poster.record { this@drawWithContent.drawContent() }; drawLayer(poster) }.background(Color.White)) {
                    Text("邀请码 " + (state.home?.inviteCode ?: ""), fontSize = 18.sp, color = titleColor)
                    Text(state.home?.shareUrl ?: "", fontSize = 12.sp, color = hintColor)
                }
            },
            confirmButton = {
                Row {
                    TextButton(onClick = { viewModel.shareInvite(false); close.invoke() }) { Text("微信好友") }
                    TextButton(onClick = { viewModel.shareInvite(true); close.invoke() }) { Text("朋友圈") }
                    TextButton(onClick = {
                        viewModel.trackEvent("share_dialog_save_image")
                        scope.launch(block = SaveImageCoroutine(poster, context, saving, message, showShare, null))
                    }, enabled = saving.value != true) { Text("保存海报") }
                }
            }
        )
    }
}

/** my_invitation, agent_invitation: the invite stats, then invitees or rewards; onOpenAgent goes to the agent home to invite more. */
@Composable
fun AgentScreen(onBack: () -> Unit, onOpenAgent: () -> Unit, viewModel: AgentInvitationViewModel = hiltViewModel()) {
    val stateHolder = viewModel.uiState.collectAsState()
    val state by stateHolder
    AgentPage("我的邀请", onBack) {
        val response = state.response
        if (response != null) InvitationStatsCard(response.stats)
        TabBar(viewModel::selectTab, state.tab)
        LazyColumn(Modifier.weight(1f)) { if (response != null) InvitationListContent(response, viewModel, stateHolder, state.tab).invoke(this) }
        LoadState(state.isLoading, state.error) { viewModel.load(1) }
        Button(onClick = onOpenAgent, modifier = Modifier.padding(defaultPadding.dp).fillMaxWidth()) { Text("去邀请") }
    }
}

/** The invitation page's view model, as the list content takes it for its footers. */
typealias AgentActions = AgentInvitationViewModel

/** The agent home's view model, as the share dialog reports its actions through it. */
typealias AgentDialogState = AgentHomeViewModel

@Composable
fun PromotionRecordItem(record: AgentPromotionRecord) = LabelValue(record.nickname, record.invitedAt)

@Composable
fun RewardRecordItem(record: AgentRewardRecord) = LabelValue(record.nickname + " " + record.remark, "+" + yuan(record.amount))

@Composable
fun DailyIncomeRecordItem(record: AgentDailyIncomeRecord) = LabelValue(record.nickname + " " + record.source + " " + record.createdAt, "+" + yuan(record.amount))

/** The end of the list: more to load while pages are left, else "no more". */
@Composable
fun PromotionFooter(response: AgentInvitationResponse, actions: AgentActions, state: State<AgentInvitationUiState>) {
    if (state.value.page < response.page) TextButton(onClick = actions::loadMore) { Text("加载更多") }
    else Text("没有更多了", color = hintColor, modifier = Modifier.padding(defaultPadding.dp))
}

@Composable
fun RewardFooter(response: AgentInvitationResponse, actions: AgentActions, state: State<AgentInvitationUiState>) = PromotionFooter(response, actions, state)

/** agent_invite_rules, agent/rules: the numbered invite rules (event rule_page_enter on entry). */
@Composable
fun AgentSheet(onBack: () -> Unit, viewModel: AgentRuleViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    LaunchedEffect(viewModel) { asBlock(RulePageEnterReport(viewModel, null))(this) }
    AgentPage(state.data?.title?.ifBlank { null } ?: "邀请规则", onBack) {
        LoadState(state.isLoading, state.errorMessage) { scope.launch { LoadAgentRulesCoroutine(viewModel).run() } }
        state.data?.let { data ->
            OverlayInfoCard("我知道了", onBack, defaultPadding, defaultPadding, defaultPadding, 1f, data.title, explainSpacing, 200f, 40f, defaultPadding, Modifier.fillMaxWidth()) {
                data.rules.forEach { components.FuliText("${it.index}. ${it.content}", Modifier.padding(bottom = 6.dp), agentTextStyle(15, FontWeight.Normal, 22), AgentTextColor) }
            }
        }
    }
}

/** agent_income_stats: totals, the explanation on demand, and a row per day that opens that day's income. */
@Composable
fun AgentIncomeScreen(onBack: () -> Unit, onOpenDay: (String) -> Unit, viewModel: AgentIncomeViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    val showExplain = remember { mutableStateOf(false) } as MutableState<Any?>
    val scope = rememberCoroutineScope()
    AgentPage("收益统计", { tracking.trackEvent(viewModel.tracker, "income_stats_back", ""); onBack() }) {
        LoadState(state.isLoading, state.error) { scope.launch(block = AgentDataLoader(viewModel)) }
        val stats = state.stats
        if (stats != null) {
            IncomeAmountContent(stats.todayIncome, showExplain.value == true, Modifier) { IncomeExplainToggle(viewModel, showExplain, 1).invoke() }
            LabelValue("昨日收益", yuan(stats.yesterdayIncome))
            LabelValue("本月收益", yuan(stats.monthIncome))
            LabelValue("累计收益", yuan(stats.totalIncome))
            LazyColumn(Modifier.weight(1f)) {
                items(stats.bills) { bill ->
                    Row(Modifier.fillMaxWidth().clickable { onOpenDay(bill.date) }) { LabelValue(bill.date + "（${bill.count}笔）", yuan(bill.amount)) }
                }
            }
        }
    }
    val explain = state.explain
    if (showExplain.value == true && explain != null) {
        val close = IncomeExplainToggle(viewModel, showExplain, 0)
        AlertDialog(onDismissRequest = { close.invoke() }, title = { Text(explain.title) },
            text = { Column { explain.items.forEach { Text(it) } } },
            confirmButton = { TextButton(onClick = { close.invoke() }) { Text("知道了") } })
    }
}

/** agent_daily_income?date={date}: one day's commissions. */
@Composable
fun AgentDailyIncomeScreen(date: String, onBack: () -> Unit, viewModel: AgentDailyIncomeViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(viewModel, date) { viewModel.loadDailyIncome(date) }
    AgentPage(date, { tracking.trackEvent(viewModel.tracker, "daily_income_back", "date=$date"); onBack() }) {
        LoadState(state.isLoading, state.errorMessage) {
            tracking.trackEvent(viewModel.tracker, "daily_income_retry", "date=$date")
            viewModel.loadDailyIncome(date)
        }
        val response = state.response
        if (response != null) {
            LabelValue("当日收益", yuan(response.totalAmount))
            LazyColumn { items(response.records) { LabelValue(it.nickname + " " + it.source + " " + it.createdAt, "+" + yuan(it.amount)) } }
        }
    }
}

/** my_earnings: the income stats and the reward records. */
@Composable
fun AgentEarningsScreen(onBack: () -> Unit, viewModel: AgentEarningsViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    AgentPage("我的收益", { tracking.trackEvent(viewModel.tracker, "earnings_back", ""); onBack() }) {
        LoadState(state.isLoading, state.error) { scope.launch { LoadAgentDataCoroutine(viewModel).run(this) } }
        state.stats?.let {
            LabelValue("今日收益", yuan(it.todayIncome))
            LabelValue("累计收益", yuan(it.totalIncome))
        }
        LazyColumn { items(state.records) { LabelValue(it.nickname + " " + it.remark + " " + it.createdAt, "+" + yuan(it.amount)) } }
    }
}

/**
 * my_wallet, agent/wallet: the withdrawable commission, the method and amount to pick and the
 * withdraw; an Alipay authorisation the server asks for runs through AlipayAuthTask here.
 */
@Composable
fun AgentWalletScreen(onBack: () -> Unit, onOpenDetails: () -> Unit, viewModel: AgentWalletViewModel = hiltViewModel()) {
    val state = viewModel.uiState.collectAsState()
    val authInfo by viewModel.errorState.collectAsState()
    val activity = LocalContext.current as? Activity
    val scope = rememberCoroutineScope()
    LaunchedEffect(viewModel) { asBlock(WalletEnterCoroutine(viewModel, null))(this) }
    val context = LocalContext.current
    LaunchedEffect(viewModel) { launch { viewModel.successChannel.collect { toastEffect(context)(it) } }; viewModel.errorChannel.collect { toastEffect(context)(it) } }
    LaunchedEffect(authInfo) {
        val info = authInfo
        if (info != null && activity != null) scope.launch(Dispatchers.IO, block = AlipayAuthTask(activity, info, viewModel))
    }
    AgentPage("我的钱包", { WalletClickAction(viewModel, onBack, 0).invoke() }) {
        val s = state.value
        LoadState(s.isLoading && s.paymentMethods.isEmpty(), s.errorMessage, viewModel::refresh)
        LabelText("可提现佣金", Modifier.padding(horizontal = defaultPadding.dp))
        AmountText(s.withdrawableAmount)
        TextButton(onClick = { WalletClickAction(viewModel, onOpenDetails, 1).invoke() }) { Text("明细") }
        OptionSelector(s.paymentMethods, s.selectedMethodType) { type ->
            scope.launch(block = asBlock(SelectionCoroutine(type, s.paymentMethods.map { it.type }, viewModel, state, null)))
        }
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            s.paymentMethods.firstOrNull { it.type == s.selectedMethodType }?.options?.forEach { option ->
                AmountOptionCard("", option.amount, option.enabled, { viewModel.selectOption(option.id) }, option.id.takeIf { it == s.selectedOptionId })
            }
        }
        Button(onClick = { viewModel.uiState.value = viewModel.uiState.value.copy(isLoading = true); viewModel.withdraw() },
            enabled = !s.isSubmitting, modifier = Modifier.padding(defaultPadding.dp).fillMaxWidth()) { Text("立即提现") }
    }
}

/** Wallet details: income and withdrawal rows; a withdrawal waiting for WeChat offers its receipt confirmation. */
@Composable
fun AgentWalletDetailScreen(onBack: () -> Unit, viewModel: AgentWalletDetailViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    LaunchedEffect(viewModel) { launch { viewModel.successMessages.collect { toastEffect(context)(it) } }; viewModel.errorMessages.collect { toastEffect(context)(it) } }
    AgentPage("钱包明细", onBack) {
        LazyColumn(Modifier.weight(1f)) {
            items(state.items) { item ->
                Column {
                    LabelValue(item.title + " " + item.createdAt, (if (item.amount > 0) "+" else "") + yuan(item.amount))
                    if (!item.wechatConfirmQuery.isNullOrBlank()) TextButton(onClick = { viewModel.confirmReceipt(item) }) { Text("确认收款") }
                }
            }
            item { if (state.hasMore && state.items.isNotEmpty()) TextButton(onClick = viewModel::loadMore) { Text("加载更多") } }
        }
        LoadState(state.isLoading, state.error) { AgentWalletDetailViewModel.refresh(viewModel) }
    }
}

/** An amount in yuan, large. */
@Composable
fun AmountText(amount: Double) {
    Text(yuan(amount), fontSize = 28.sp, color = accentColor, modifier = Modifier.padding(horizontal = defaultPadding.dp))
}

/** Withdrawable, withdrawn and frozen amounts side by side. */
@Composable
fun AmountSummaryRow(withdrawable: Double, withdrawn: Double, frozen: Double) {
    Row(Modifier.fillMaxWidth().padding(defaultPadding.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        listOf("可提现" to withdrawable, "已提现" to withdrawn, "冻结中" to frozen).forEach { (label, value) ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(yuan(value), fontSize = 16.sp, color = titleColor)
                Text(label, fontSize = 12.sp, color = hintColor)
            }
        }
    }
}

/** Texts in a row, [spacing] dp apart. */
@Composable
fun ItemRow(items: List<String>, spacing: Float, modifier: Modifier) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(spacing.dp)) { items.forEach { Text(it, color = titleColor) } }
}

/** Texts in a column, [spacing] dp apart. */
@Composable
fun ItemColumn(items: List<String>, spacing: Float, modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(spacing.dp)) { items.forEach { Text(it, color = titleColor) } }
}

/** The two tabs of the invitation and earnings pages. */
@Composable
fun TabBar(onSelect: (Int) -> Unit, index: Int) {
    Row {
        listOf("邀请记录", "奖励记录").forEachIndexed { i, title ->
            TextButton(onClick = { onSelect(i) }) { Text(title, color = if (index == i) accentColor else titleColor) }
        }
    }
}

/** The withdrawal methods; tapping one selects its type. */
@Composable
fun OptionSelector(methods: List<MethodUiModel>, selected: Int?, onSelect: (Int) -> Unit) {
    Row {
        methods.forEach { m ->
            OptionItem(true, selected == m.type, true, m.name + if (m.bound) "" else "（未绑定）") { onSelect(m.type) }
        }
    }
}

/** One selectable choice; an invisible one takes no space. */
@Composable
fun OptionItem(enabled: Boolean, selected: Boolean, visible: Boolean = true, title: String, onClick: () -> Unit) {
    if (!visible) return
    TextButton(onClick = onClick, enabled = enabled) { Text(title, color = if (selected) accentColor else titleColor) }
}

/** One withdrawal amount; [selected] is the id of the selected option. */
@Composable
fun AmountOptionCard(label: String, amount: Double, enabled: Boolean, onClick: () -> Unit, selected: Int?, modifier: Modifier = Modifier) {
    TextButton(onClick = onClick, enabled = enabled, modifier = modifier) {
        Text(label.ifBlank { yuan(amount) + "元" }, color = if (selected != null) accentColor else titleColor)
    }
}

/** The agent's card on the home page: name, level and invite code; tapping it copies nothing, it opens [onClick]. */
@Composable
fun UserInfoCard(response: AgentHomeResponse, user: UserEntity, width: Float, onClick: () -> Unit, modifier: Modifier) {
    Column(modifier.width(width.dp).clickable(onClick = onClick).background(Color.White).padding(defaultPadding.dp)) {
        Text(user.name ?: ("用户" + user.id), fontSize = 16.sp, color = titleColor)
        Text(response.levelName + "  邀请码 " + response.inviteCode, fontSize = 13.sp, color = hintColor)
    }
}

/** An income amount with the explanation toggle. */
@Composable
fun IncomeAmountContent(amount: Double, expanded: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Row(modifier.clickable(onClick = onClick).padding(defaultPadding.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(yuan(amount), fontSize = 24.sp, color = accentColor)
        Text(if (expanded) "  收起说明" else "  收益说明", fontSize = 12.sp, color = hintColor)
    }
}

@Composable
fun SectionTitle(text: String, modifier: Modifier) = Text(text, modifier, fontSize = 16.sp, color = titleColor)

@Composable
fun HintText(text: String, modifier: Modifier) = Text(text, modifier, fontSize = 12.sp, color = hintColor)

@Composable
fun LabelText(text: String, modifier: Modifier) = Text(text, modifier, fontSize = 14.sp, color = hintColor)

@Composable
fun ValueText(text: String, modifier: Modifier) = Text(text, modifier, fontSize = 15.sp, color = titleColor)

/** The golden gradient panel at the top of the invitation page; [content] lies over it. */
@Composable
fun AgentGoldenPanel(content: @Composable BoxScope.() -> Unit) {
    Box(Modifier.fillMaxWidth().height(150.dp).background(Brush.verticalGradient(listOf(Color(0xFFFF8A1F), Color(0xFFFFC46B)))), content = content)
}

/** Today's invitees and the total reward, side by side, in the white card of [InvitationStatsCard]. */
@Composable
fun InvitationStatsContent(stats: AgentInvitationStats) {
    Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
        listOf("今日邀请" to "${stats.todayInviteCount}人", "累计奖励" to yuan(stats.totalReward)).forEach { (label, value) ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                components.FuliText(value, style = agentTextStyle(16, FontWeight.Bold, 20), color = titleColor)
                components.FuliText(label, style = agentTextStyle(12, FontWeight.Normal, 16), color = hintColor)
            }
        }
    }
}

// --- Small pieces the Java restart lambdas of the novel package call (TextFieldComposable,
// TextLabelComposable, WrappedComposable). ---

/** An agent page with nothing to show: [title], [subtitle], and [hint] as the button that calls [onClick]. */
@Composable
fun AgentEmptyPage(title: String, subtitle: String, hint: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, color = titleColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(subtitle, color = hintColor, fontSize = 13.sp, modifier = Modifier.padding(vertical = 8.dp))
        TextButton(onClick = onClick) { Text(hint, color = accentColor) }
    }
}

/** A [label] and its [value] side by side, the value in [color]. */
@JvmName("agentTextLabel")
@Composable
fun agentTextLabel(label: String, value: String, modifier: Modifier = Modifier, color: Color = titleColor) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = hintColor, fontSize = 14.sp)
        Text(value, color = color, fontSize = 14.sp)
    }
}

/** One agent privilege: its icon ([iconSize] square), then [spacing], then title and description; [verticalPadding] above and below. */
@JvmName("privilegeItemRow")
@Composable
fun privilegeItemRow(item: com.zq.zqbao.data.remote.model.AgentPrivilegeItem, iconSize: androidx.compose.ui.unit.Dp, spacing: androidx.compose.ui.unit.Dp, verticalPadding: androidx.compose.ui.unit.Dp) {
    Row(Modifier.fillMaxWidth().padding(vertical = verticalPadding), verticalAlignment = Alignment.CenterVertically) {
        coil3.compose.AsyncImage(model = item.icon, contentDescription = item.title, modifier = Modifier.width(iconSize).height(iconSize))
        Column(Modifier.padding(start = spacing)) {
            Text(item.title, color = titleColor, fontSize = 15.sp)
            Text(item.desc, color = hintColor, fontSize = 12.sp)
        }
    }
}

/** The agent home's header ([width] dp wide): level, invite code and income of [home], with invite, wallet and rules buttons. */
@Composable
fun AgentHomeHeader(home: AgentHomeResponse, width: Float, onInvite: () -> Unit, onOpenWallet: () -> Unit, onOpenRules: () -> Unit, modifier: Modifier) {
    Column(modifier.width(width.dp).background(cardContainerColor).padding(defaultPadding.dp)) {
        Text(home.levelName, color = titleColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        agentTextLabel("邀请码 ", home.inviteCode)
        agentTextLabel("今日收益 ", yuan(home.todayIncome), color = accentColor)
        agentTextLabel("累计收益 ", yuan(home.totalIncome))
        Row {
            TextButton(onClick = onInvite) { Text("立即邀请") }
            TextButton(onClick = onOpenWallet) { Text("我的钱包") }
            TextButton(onClick = onOpenRules) { Text("邀请规则") }
        }
    }
}

// --- A piece feature/main's ListSectionLambda calls. ---

/** [items] one a line, the one at [selected] in bold; a tap runs [onClick] while [enabled]. */
@Composable
fun AgentList(items: List<*>, selected: Int, enabled: Boolean, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick)) {
        items.forEachIndexed { i, item ->
            Text(item.toString(), fontSize = 14.sp, fontWeight = if (i == selected) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp))
        }
    }
}

// --- Pieces the novel package's Java restart lambdas call (SwitchComposable, DialogComposable,
// ActionButtonComposable, ComposableDelegate). ---

/** The agent's main button while [isVisible]; a tap runs [onClick] while [enabled]. */
@Composable
fun agentButton(isVisible: Boolean, enabled: Boolean, onClick: () -> Unit) {
    if (!isVisible) return
    Button(onClick = onClick, enabled = enabled) { Text("立即邀请") }
}

/** A dialog showing [text] while [visible]; dismissing it or its button runs [onDismiss]. */
@Composable
fun agentDialog(text: String, visible: Boolean, onDismiss: () -> Unit) {
    if (!visible) return
    AlertDialog(onDismissRequest = onDismiss, text = { Text(text, color = titleColor) },
        confirmButton = { TextButton(onClick = onDismiss) { Text("知道了", color = accentColor) } })
}

/** A full-width button labelled [text]. */
@Composable
fun agentActionButton(text: String, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = defaultPadding.dp)) { Text(text) }
}

/** A [label] and its [value] at the two ends of a line. */
@Composable
fun Screen(label: String, value: String) = LabelValue(label, value)

/** A withdraw method's row (ComposableThunk kind 1): its name and bound account, marked while [selected]; a tap picks it. */
@Composable
fun withdrawMethodRow(method: com.zq.zqbao.data.remote.model.CashWithdrawPaymentMethod, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    Row(modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = defaultPadding.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween) {
        Text(if (method.bound && method.account.isNotBlank()) method.name + "  " + method.account else method.name, color = titleColor)
        androidx.compose.material3.RadioButton(selected = selected, onClick = onClick)
    }
}

// The agent pages' title and tab pieces as their restart lambda (ComposableCall2) calls them.
/** A page title [text], bold, at [modifier]'s place. */
@Composable
fun AgentTitleText(text: String, modifier: Modifier = Modifier) =
    Text(text, modifier = modifier, color = titleColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)

/** The invitation and earnings pages' two tabs ([TabBar]) at [modifier]'s place, [selectedIndex] marked; a tap calls [onSelect]. */
@Composable
fun AgentTabSelector(modifier: Modifier, selectedIndex: Int, onSelect: (Int) -> Unit) {
    Box(modifier) { TabBar(onSelect, selectedIndex) }
}

// Pieces the novel package's restart lambdas (ComposableWrapper, ScreenContent) call.
/** Two actions side by side: [firstLabel] runs [onFirst], [secondLabel] runs [onSecond]; both only while [enabled]. */
@Composable
fun AgentActionRow(firstLabel: String, onFirst: () -> Unit, secondLabel: String, onSecond: () -> Unit, enabled: Boolean) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        TextButton(onClick = onFirst, enabled = enabled) { Text(firstLabel, color = titleColor) }
        TextButton(onClick = onSecond, enabled = enabled) { Text(secondLabel, color = accentColor) }
    }
}

/** The agent home's header, [width] dp wide: the user's name over the level and invite code of [response]. */
@Composable
fun AgentHeader(response: AgentHomeResponse, user: UserEntity, width: Float, modifier: Modifier) {
    Column(modifier.width(width.dp).background(Color.White).padding(defaultPadding.dp)) {
        Text(user.name ?: ("用户" + user.id), fontSize = 16.sp, color = titleColor)
        Text(response.levelName + "  邀请码 " + response.inviteCode, fontSize = 13.sp, color = hintColor)
    }
}

// The dialog host the restart lambda o (kind 2) calls, drawn plainly; unused beside the running page.
/** [viewModel]'s invite code over five buttons, unlabelled in the first commit, so numbered. */
@Composable
fun AgentDialogHost(onFirst: () -> Unit, onSecond: () -> Unit, onThird: () -> Unit, onFourth: () -> Unit, onFifth: () -> Unit, viewModel: AgentHomeViewModel) {
    val state = viewModel.uiState.collectAsState().value
    Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("邀请码 " + (state.home?.inviteCode ?: ""), fontSize = 16.sp)
        Row {
            listOf(onFirst, onSecond, onThird, onFourth, onFifth).forEachIndexed { i, action -> TextButton(onClick = action) { Text("${i + 1}") } }
        }
    }
}
