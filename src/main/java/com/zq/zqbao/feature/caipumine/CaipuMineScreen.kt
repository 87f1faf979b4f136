/*
 * Draws the mine tab from MineViewModel's state flows: the profile and coin card, a feed ad once
 * the view model's gate reports one loaded, the VIP section when its flag is set, the feature
 * entries and the account menu. Every tap is handed to a callback supplied by the caller. Side
 * effects hang off composition: a LaunchedEffect keyed on tab selection drives the feed-ad work, a
 * broadcast receiver is registered while the screen is composed, and view-model messages become
 * toasts. Account cancellation runs only after a confirmation dialog. The smaller composables at
 * the end reuse the card and row styling for other callers.
 */
package com.zq.zqbao.feature.caipumine

import android.content.IntentFilter
import android.widget.FrameLayout
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import app.ad.GroMoreAdManager
import app.imageloader.ActionTask
import app.settings.AppPreferences
import app.support.CustomerServiceHelper
import kotlinx.coroutines.launch

/**
 * The main screen's mine tab over MineViewModel: the profile with the coin balance, the VIP levels,
 * the feature entries and the account menu (agreements, feedback, sign-out, account cancellation).
 * The callbacks are the main route's (MainScreenOverlay passes them in this order); [viewModel] is
 * the graph's when null.
 */
object CaipuMineScreen {
    @JvmStatic
    @Composable
    fun MineScreen(
        isSelected: Boolean,
        onInviteFriend: () -> Unit,
        onIncomeStats: () -> Unit,
        onLevelDesc: () -> Unit,
        onWithdraw: () -> Unit,
        onAccountDetail: (Int) -> Unit,
        onReserve: () -> Unit,
        onOpenWeb: (String?, String?) -> Unit,
        onFeedback: () -> Unit,
        onCollection: () -> Unit,
        onThemeSettings: () -> Unit,
        onTeenMode: () -> Unit,
        onAboutUs: () -> Unit,
        onWalker: () -> Unit,
        onSleep: () -> Unit,
        onEat: () -> Unit,
        onFood: () -> Unit,
        onQuestion: () -> Unit,
        onExtraFirst: () -> Unit,
        onExtraSecond: () -> Unit,
        onWechatGroup: () -> Unit,
        onLogin: () -> Unit,
        viewModel: MineViewModel?,
    ) {
        // A caller that passes its own view model shares its state. Otherwise hiltViewModel
        // resolves one scoped to the current ViewModelStoreOwner.
        val vm = viewModel ?: hiltViewModel<MineViewModel>()
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val user by vm.userFlow.collectAsState()
        val vipList by vm.vipListFlow.collectAsState()
        val showVip by vm.showTabFlow.collectAsState()
        val message by vm.message.collectAsState()
        // Kept with remember, so the flag survives recomposition but resets to false if the screen
        // leaves composition while the dialog is open.
        var confirmCancel by remember { mutableStateOf(false) }

        val feedGate by vm.campaignAdReviewGate.collectAsState()
        // Subtracts the 16.dp padding on each side of the scrolling column, so the requested ad
        // width matches its container. On a 360dp-wide screen, for example, this gives 328.
        val feedWidthDp = LocalConfiguration.current.screenWidthDp - 32f
        // Entering the tab refreshes the profile (MineViewModel throttles it to once in 15 s) and checks the feed ad;
        // leaving it drops the ad (FeedAdStartCoroutine).
        LaunchedEffect(isSelected) {
            // Without an Activity behind the Context, the block returns early, and neither the
            // enter nor the leave path runs.
            val activity = GroMoreAdManager.findActivity(context) ?: return@LaunchedEffect
            // When isSelected changes, LaunchedEffect cancels the previous run's coroutine before
            // starting this one, so a slow load from the last visit cannot finish after the tab is
            // left.
            FeedAdStartCoroutine(isSelected, vm, activity, feedWidthDp, null).invokeSuspend(Unit)
        }
        // Other pages announce coin changes with the USER_REFRESH broadcast.
        DisposableEffect(context, vm) {
            val receiver = UserRefreshReceiver(vm)
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action. Because the
            // effect is keyed on context and vm, a change to either unregisters the old receiver
            // before a new one is registered.
            ContextCompat.registerReceiver(context, receiver, IntentFilter("com.solnoza.xfxsjsb.action.USER_REFRESH"), ContextCompat.RECEIVER_NOT_EXPORTED)
            // Pairs with the registration above. Without it, the receiver would stay registered
            // and keep a reference to the view model after the screen is gone.
            onDispose { context.unregisterReceiver(receiver) }
        }
        // Keyed on the message value, so a null message shows nothing, and the same message
        // emitted twice in a row does not toast again.
        LaunchedEffect(message) { message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() } }

        // Reports the entry title to the view model before running the action. Only the rows that
        // go through this helper are reported; the others call their callbacks directly.
        fun menu(title: String, action: () -> Unit) { vm.onMenuClick(title); action() }

        Column(Modifier.fillMaxSize().background(Color(0xFFF6F6F6)).verticalScroll(rememberScrollState()).padding(16.dp)) {
            // Profile and coins.
            Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.White).padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        // A missing user and a blank name both fall back to the guest label.
                        Text(user?.name?.takeIf { it.isNotBlank() } ?: "游客", fontSize = 18.sp, color = Color(0xFF222222))
                        user?.let { Text("ID: ${it.uid}", fontSize = 12.sp, color = Color(0xFF999999)) }
                    }
                    // The login button shows with no user or when loginType is 0; any other login
                    // type hides it.
                    if (user == null || user?.loginType == 0) {
                        TextButton(onClick = onLogin, modifier = Modifier.testTag("mine_login")) { Text("登录") }
                    }
                }
                Spacer(Modifier.height(12.dp))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.clickable { onAccountDetail(0) }.testTag("mine_coin")) {
                        // With no user, the balance shows as 0.0, which formatCoin prints as "0".
                        Text(formatCoin(user?.coin ?: 0.0), fontSize = 22.sp, color = Color(0xFFFF6A00))
                        Text("我的金币", fontSize = 12.sp, color = Color(0xFF999999))
                    }
                    TextButton(onClick = onWithdraw) { Text("去提现") }
                }
            }
            // The feed ad, once loaded for this visit, shows in its container (its show callback resets the gate on failure).
            if (feedGate.loaded) {
                Spacer(Modifier.height(12.dp))
                // When the version changes, key drops the old AndroidView and its FrameLayout, so
                // the factory runs again and the new ad gets a fresh container. With an unchanged
                // version, the factory runs only once while the block stays composed.
                key(feedGate.version) {
                    // The callback captures the version this container was created for, which
                    // tells the view model which load generation a show result belongs to.
                    AndroidView(
                        factory = { ctx -> FrameLayout(ctx).also { vm.advHelper.showFeedAd(it, MineFeedCallback(vm, feedGate.version), "default") } },
                        modifier = Modifier.fillMaxWidth().testTag("mine_feed_ad"),
                    )
                }
            }
            // VIP levels and invitations, shown while the app rate is below 1.
            if (showVip) {
                Spacer(Modifier.height(12.dp))
                Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.White).padding(16.dp)) {
                    Text("会员等级", fontSize = 15.sp, color = Color(0xFF222222))
                    // One row per level. An empty list leaves only the header and the three
                    // entries below.
                    vipList.forEach { vip ->
                        Row(Modifier.fillMaxWidth().padding(top = 8.dp)) {
                            Text(vip.name, fontSize = 14.sp, color = Color(0xFF333333), modifier = Modifier.weight(1f))
                            Text(vip.desc, fontSize = 12.sp, color = Color(0xFF888888))
                        }
                    }
                    // Of these three entries, only the invitation is reported through menu; income
                    // statistics and level description call their callbacks directly.
                    MenuRow("邀请好友") { menu("邀请好友", onInviteFriend) }
                    MenuRow("收益统计", onIncomeStats)
                    MenuRow("等级说明", onLevelDesc)
                }
            }
            // Feature entries.
            Spacer(Modifier.height(12.dp))
            Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.White).padding(horizontal = 16.dp)) {
                // None of these feature entries is reported to the view model; each calls its
                // callback directly.
                MenuRow("走路赚", onWalker)
                MenuRow("睡觉赚", onSleep)
                MenuRow("吃饭赚", onEat)
                MenuRow("食物热量", onFood)
                MenuRow("答题赚", onQuestion)
                MenuRow("预约领奖", onReserve)
                MenuRow("我的收藏", onCollection)
                MenuRow("微信群", onWechatGroup)
            }
            // Account menu.
            Spacer(Modifier.height(12.dp))
            Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.White).padding(horizontal = 16.dp)) {
                MenuRow("意见反馈") { menu("意见反馈", onFeedback) }
                // Passes the current user, which may be null for a visitor, along with a fixed
                // source tag.
                MenuRow("联系客服") { menu("联系客服") { CustomerServiceHelper.open(context, user, "xiaoshuomine") } }
                MenuRow("用户协议") { menu("用户协议") { onOpenWeb("用户协议", AppPreferences.getUserAgreementUrl()) } }
                MenuRow("隐私协议") { menu("隐私协议") { onOpenWeb("隐私协议", AppPreferences.getPrivacyPolicyUrl()) } }
                MenuRow("主题设置", onThemeSettings)
                MenuRow("青少年模式", onTeenMode)
                MenuRow("关于我们", onAboutUs)
                // Launched in the screen's own scope, so the sign-out coroutine is cancelled if
                // the screen leaves composition before it finishes, unlike the cancellation below,
                // which runs in the view model's scope.
                MenuRow("退出登录") { menu("退出登录") { scope.launch { vm.exitLogin() } } }
                // Only opens the confirmation; the cancellation itself and its reporting happen in
                // the dialog's confirm button.
                MenuRow("注销账户") { confirmCancel = true }
            }
        }
        if (confirmCancel) {
            // Both dismissing the dialog and pressing cancel just clear the flag; nothing reaches
            // the view model.
            AlertDialog(
                onDismissRequest = { confirmCancel = false },
                title = { Text("注销账户") },
                text = { Text("注销后账户数据将被清除，并为您创建新的游客账号，确定注销吗？") },
                confirmButton = {
                    // ActionTask kind 5: the confirmation tracked, then the cancellation in the view model's scope, which
                    // outlives this screen's (the new guest's register and its toast come seconds later).
                    TextButton(onClick = { confirmCancel = false; ActionTask(5, vm, context)() }) { Text("确定注销") }
                },
                dismissButton = { TextButton(onClick = { confirmCancel = false }) { Text("取消") } },
            )
        }
    }

    @Composable
    private fun MenuRow(title: String, onClick: () -> Unit) {
        // The padding comes after clickable, so the vertical padding counts as part of the touch
        // area.
        Text(title, fontSize = 15.sp, color = Color(0xFF333333), modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 14.dp))
    }

    /**
     * Whole values drop the decimals: 12.0 prints as "12" and 3.5 as "3.50". A negative whole
     * value such as -2.0 also counts as whole, because -0.0 equals 0.0. The two-decimal form uses
     * the default locale's decimal separator.
     */
    private fun formatCoin(coin: Double): String = if (coin % 1.0 == 0.0) coin.toLong().toString() else "%.2f".format(coin)

    /** The profile card as the novel package's ComposeLambdaWrapper (kind 2) calls it: [name] over [uid], the coins
     *  [coinText] (a tap runs [onCoin]) and 去提现 ([onWithdraw]); 登录 ([onLogin]) while [showLogin]. */
    @JvmStatic
    @Composable
    fun MineInfoCard(name: String, uid: String, coinText: String, showLogin: Boolean, onLogin: () -> Unit, onCoin: () -> Unit, onWithdraw: () -> Unit) {
        // Same layout as the profile card in MineScreen, but fed with ready-made strings. The ID
        // line hides when uid is blank, and the login button depends only on showLogin.
        Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.White).padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(name.ifBlank { "游客" }, fontSize = 18.sp, color = Color(0xFF222222))
                    if (uid.isNotBlank()) Text("ID: $uid", fontSize = 12.sp, color = Color(0xFF999999))
                }
                if (showLogin) TextButton(onClick = onLogin) { Text("登录") }
            }
            Spacer(Modifier.height(12.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.clickable(onClick = onCoin)) {
                    Text(coinText, fontSize = 22.sp, color = Color(0xFFFF6A00))
                    Text("我的金币", fontSize = 12.sp, color = Color(0xFF999999))
                }
                TextButton(onClick = onWithdraw) { Text("去提现") }
            }
        }
    }

    /** The recipe mine page's menu as the restart lambda l (kind 8) calls it: 我的收藏, 意见反馈, 关于我们 ([Content]) and 设置. */
    @JvmStatic
    @Composable
    fun CaipuMineMenu(onCollection: () -> Unit, onFeedback: () -> Unit, onAbout: () -> Unit, onSettings: () -> Unit) {
        // Content draws its own rounded white card. The settings row below it sits outside that
        // card and uses MenuRow's style.
        Column(Modifier.fillMaxWidth()) {
            Content(onCollection, onFeedback, onAbout)
            MenuRow("设置", onSettings)
        }
    }
}

/** The mine page's menu of three entries: collection ([onCollection]), feedback ([onFeedback]) and about us ([onAbout]).
 *  (Called by the novel package's ComposableDispatcher.) */
@Composable
fun Content(onCollection: () -> Unit, onFeedback: () -> Unit, onAbout: () -> Unit) {
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.White)) {
        // The three entries always appear in this order; each pair is destructured into its title
        // and its action.
        listOf("我的收藏" to onCollection, "意见反馈" to onFeedback, "关于我们" to onAbout).forEach { (title, action) ->
            Text(title, Modifier.fillMaxWidth().clickable(onClick = action).padding(16.dp), fontSize = 15.sp, color = Color(0xFF222222))
        }
    }
}
