/*
 * Hosts the main tabbed screen: it reads the selected tab, the home-tab flag, per-tab visibility
 * and update state from MainViewModel flows, and draws the tab pages, the bottom bar and overlays
 * stacked in one Box. Each tab page is composed only the first time its tab is selected. After
 * that it stays composed inside KeepAliveTabPage, which only moves, fades and lowers it when the
 * tab is not selected. Tabs 0 and 1 share one page, MainKeepAliveContent. Readiness callbacks from
 * the pages gate the bottom bar, tab exposure reports and global popups. AppBottomNavBar filters
 * items through isTabVisible and renders each with NavTabItem.
 */
package com.solnoza.xfxsjsb.feature.main

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import com.solnoza.xfxsjsb.feature.novel.NovelViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.solnoza.xfxsjsb.MainActivity
import com.solnoza.xfxsjsb.R
import com.zq.zqbao.feature.fuli.FuliScreen
import com.zq.zqbao.feature.fuli.FuliViewModel
import com.zq.zqbao.feature.fuli.rememberGlobalFuliPopupController
import components.FuliText
import theme.LocalAppDimens
import theme.currentAppTheme
import app.update.CharUtil

/**
 * 底部导航中所有可能出现的 Tab
 */
val ALL_TABS = listOf(0, 1, 2, 3)

// 声明需要保活的 Tab 列表
val KEEP_ALIVE_TABS = setOf(0, 1)

/**
 * Hands subsets of the navigation callbacks to the earn tab, the mine tab and the Fuli overlay.
 * onTabExposed receives (selectedTab, pageId) once the shown tab's content is ready. Nothing is
 * drawn when no MainActivity is found in the context chain.
 */
@Composable
fun MainScreen(
    onOpenA: () -> Unit,
    onOpenB: () -> Unit,
    onOpenC: () -> Unit,
    onOpenD: () -> Unit,
    onOpenE: () -> Unit,
    onOpenF: () -> Unit,
    onOpenG: (Int) -> Unit,
    onOpenH: (String?, String?) -> Unit,
    onOpenI: (String?) -> Unit,
    onOpenJ: () -> Unit,
    onOpenK: () -> Unit,
    onOpenL: () -> Unit,
    onOpenM: () -> Unit,
    onOpenN: () -> Unit,
    onOpenO: () -> Unit,
    onOpenP: () -> Unit,
    onOpenQ: () -> Unit,
    onOpenR: () -> Unit,
    onOpenS: () -> Unit,
    onOpenT: () -> Unit = {},
    onOpenU: () -> Unit = {},
    onOpenV: () -> Unit,
    onOpenW: () -> Unit,
    onOpenX: (Int, Int) -> Unit,
    onOpenY: (Int) -> Unit,
    onOpenZ: () -> Unit,
    onTabExposed: (Int, Int) -> Unit,
    viewModel: MainViewModel
) {
    val context = LocalContext.current
    // The lifecycle owner keys the observer effect below, so a new owner gets its own ON_RESUME
    // observer and the old one is removed.
    val lifecycleOwner = LocalLifecycleOwner.current

    // 获取宿主 MainActivity，取不到时不渲染
    val activity = remember(context) { context.findActivity() } ?: return

    // --- 内部状态定义区域 ---
    // 福利页全屏叠加层可见性
    var showFuliPage by remember { mutableStateOf(false) }
    // 更新相关变量
    val updateDialogVisible by viewModel.updateDialogVisibleLive.collectAsState()
    val versionInfo by viewModel.versionInfoLive.collectAsState()
    val downloadState by viewModel.apkDownloadStateLive.collectAsState()

    // 初始化 FuliViewModel
    val fuliViewModel: FuliViewModel = hiltViewModel()
    // One popup controller is shared by the earn tab, the Fuli overlay and GlobalPopupHost, so all
    // three drive the same popup state.
    val detailSource = rememberGlobalFuliPopupController()

    // 退出确认弹窗可见性
    var showExitDialog by rememberSaveable { mutableStateOf(false) }
    // 全局弹窗是否正在展示
    var globalPopupShowing by rememberSaveable { mutableStateOf(false) }

    val selectedTab by viewModel.selectedTabLive.collectAsState()
    val showHomeTab by viewModel.showHomeTabLive.collectAsState()
    val tabVisibility by viewModel.tabVisibilityLive.collectAsState()
    val earnState by viewModel.earnState.collectAsState()

    val trackPage = when (selectedTab) {
        0 -> if (showHomeTab) "main_tab_novel_home" else null
        1 -> "main_tab_bookshelf"
        2 -> "main_tab_earn"
        3 -> "main_tab_mine"
        else -> null
    }

    // earnTabReady starts true and then follows EarnTabContent's onReadyChange.
    var earnTabReady by remember { mutableStateOf(true) }
    // Starts true only if tab 0 or 1 is selected at first composition. Example: starting on tab 3
    // gives false, so a later switch to tab 1 waits for onContentReady. Nothing sets it back to
    // false.
    var keepAliveReady by remember { mutableStateOf(selectedTab in KEEP_ALIVE_TABS) }
    // 各 Tab 页面只在首次被选中后才开始组合
    var keepAliveComposed by remember {
        // Uses the same condition as the LaunchedEffect further down, so a tab selected at start
        // is composed immediately rather than one frame later. Tab 0 counts only while showHomeTab
        // is true.
        mutableStateOf(selectedTab in KEEP_ALIVE_TABS && (selectedTab != 0 || showHomeTab))
    }
    // This flag and mineComposed only ever flip to true, so a page stays composed after its first
    // visit.
    var earnComposed by remember { mutableStateOf(selectedTab == 2) }
    var mineComposed by remember { mutableStateOf(selectedTab == 3) }

    // 处理系统返回键
    val isOverlayOpen = showExitDialog || updateDialogVisible || globalPopupShowing

    // Disabled while the Fuli overlay is shown, so this handler does not consume back presses
    // then.
    BackHandler(enabled = !showFuliPage) {
        // With any overlay open, back calls dismissUpdateDialog instead of opening the exit
        // prompt.
        if (isOverlayOpen) {
            viewModel.dismissUpdateDialog()
        } else {
            showExitDialog = true
        }
    }

    // 当前 Tab 的内容就绪且有页面 id 时才算作曝光
    val pageId = viewModel.pageIdForTab(selectedTab)
    // Readiness rule: with no pageId the tab is never ready; tabs 0 and 1 use keepAliveReady, tab
    // 2 uses earnTabReady, and tab 3 is always ready. Example: tab 3 with pageId "p" gives
    // TabExposure(true, "p").
    val exposure = TabExposure(
        when {
            pageId == null -> false
            selectedTab in KEEP_ALIVE_TABS -> keepAliveReady
            selectedTab == 2 -> earnTabReady
            else -> true
        },
        pageId
    )
    // Uses the same choice as the exposure but without the pageId check, so the bar still appears
    // on a tab that has no page id.
    val bottomBarReady = when {
        selectedTab in KEEP_ALIVE_TABS -> keepAliveReady
        selectedTab == 2 -> earnTabReady
        else -> true
    }
    // The observer is registered once per lifecycle owner. rememberUpdatedState lets it read the
    // newest exposure and callback without being re-registered on every recomposition.
    val latestExposure by rememberUpdatedState(exposure)
    val latestOnTabExposed by rememberUpdatedState(onTabExposed)

    // --- 副作用区域 ---

    DisposableEffect(trackPage) {
        onDispose { }
    }

    // On each ON_RESUME, the current tab is reported again if it is ready. A tab therefore counts
    // as exposed again after the screen comes back to the foreground.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                val current = latestExposure
                val currentPageId = current.pageId
                if (current.ready && currentPageId != null) {
                    latestOnTabExposed(selectedTab, currentPageId)
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Runs again whenever the exposure key changes, compared with equals. A tab switch, or a ready
    // flag turning true, then reports exactly once from here.
    LaunchedEffect(exposure) {
        val currentPageId = exposure.pageId
        if (exposure.ready && currentPageId != null) {
            onTabExposed(selectedTab, currentPageId)
        }
    }

    // Notifies the host activity of each selected tab, including the initial one.
    DisposableEffect(selectedTab) {
        activity.onMainTabChanged(selectedTab)
        onDispose { }
    }

    // 页面初次进入时，通知 ViewModel 加载数据
    LaunchedEffect(Unit) {
        // Runs once each time MainScreen enters composition, not on recomposition.
        viewModel.loadPageData(context)
    }

    // If tab 0 is selected while the home tab is hidden, at start or later, selection is moved to
    // tab 1.
    LaunchedEffect(showHomeTab, selectedTab) {
        if (selectedTab == 0 && !showHomeTab) {
            viewModel.selectTab(1)
        }
    }

    // Marks a page for composition the first time its tab is selected. The flags are never
    // cleared, so visited pages keep their state across tab switches.
    LaunchedEffect(selectedTab, showHomeTab) {
        if (selectedTab in KEEP_ALIVE_TABS && (selectedTab != 0 || showHomeTab)) {
            keepAliveComposed = true
        }
        if (selectedTab == 2) {
            earnComposed = true
        }
        if (selectedTab == 3) {
            mineComposed = true
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the tab area all the height that the bottom bar leaves.
            Box(modifier = Modifier.weight(1f)) {
                // One MainKeepAliveContent serves both tab 0 and tab 1 and receives selectedTab to
                // choose between them. It stays composed, hidden, while tab 2 or 3 is shown.
                if (keepAliveComposed) {
                    KeepAliveTabPage(visible = selectedTab in KEEP_ALIVE_TABS) {
                        MainKeepAliveContent(
                            viewModel,
                            selectedTab,
                            onOpenFuliPage = { showFuliPage = true },
                            onContentReady = { keepAliveReady = true }
                        )
                    }
                }
                if (earnComposed) {
                    KeepAliveTabPage(visible = selectedTab == 2) {
                        EarnTabContent(
                            viewModel,
                            onOpenC,
                            onOpenH,
                            onOpenI,
                            onOpenV,
                            onOpenO,
                            onOpenQ,
                            onOpenP,
                            onOpenS,
                            onOpenA,
                            context,
                            detailSource,
                            fuliViewModel,
                            earnState,
                            isSelected = selectedTab == 2,
                            onOpenFuliPage = { showFuliPage = true },
                            onReadyChange = { earnTabReady = it }
                        )
                    }
                }
                if (mineComposed) {
                    KeepAliveTabPage(visible = selectedTab == 3) {
                        MineTabContent(
                            onOpenA,
                            onOpenB,
                            onOpenD,
                            onOpenF,
                            onOpenG,
                            onOpenE,
                            onOpenH,
                            onOpenJ,
                            onOpenK,
                            onOpenL,
                            onOpenM,
                            onOpenN,
                            onOpenO,
                            onOpenP,
                            onOpenQ,
                            onOpenR,
                            onOpenS,
                            onOpenT,
                            onOpenU,
                            onOpenV,
                            onOpenZ,
                            isSelected = selectedTab == 3
                        )
                    }
                }
            }

            // The bar is also removed while the full-screen welfare page covers the tabs, and while the novel search is open.
            val novelTabBarVisible by hiltViewModel<NovelViewModel>().tabBarVisible.collectAsState()
            // bottomBarReady keeps the bar out until the selected tab's content reports ready.
            // Removing the bar gives its height back to the weighted tab area.
            if (bottomBarReady && !showFuliPage && novelTabBarVisible) {
                AppBottomNavBar(
                    selectedTab = selectedTab,
                    showHomeTab = showHomeTab,
                    tabVisibility = tabVisibility,
                    onSelect = { tab -> viewModel.selectTab(tab) }
                )
            }
        }

        // 福利页全屏叠加层
        if (showFuliPage) {
            // Drawn after the Column in the same Box, so it covers the tab pages. It shares
            // fuliViewModel and detailSource with EarnTabContent, so both see the same state.
            FuliScreen(
                { showFuliPage = false },
                onOpenC,
                onOpenH,
                onOpenI,
                {
                    // Closes the overlay and then switches to tab 2.
                    showFuliPage = false
                    viewModel.selectTab(2)
                },
                onOpenV,
                onOpenO,
                onOpenQ,
                onOpenP,
                onOpenS,
                onOpenA,
                { context.openFuliRules() },
                showTopBar = true,
                showBackIcon = true,
                showBalanceCard = true,
                showTaskList = true,
                onRewardClaimed = { },
                popupController = detailSource,
                fuliViewModel = fuliViewModel
            )
        }

        // 3. 全局弹窗叠加层
        val info = versionInfo
        // Shown only when the flag is set and version info has loaded. A null type is passed as 1.
        if (updateDialogVisible && info != null) {
            CharUtil.showUpdateDialog(
                info.latestVersion,
                info.updateDesc,
                info.forceUpdate,
                downloadState,
                info.type ?: 1,
                { viewModel.handleUpdateClick(context) },
                { viewModel.dismissUpdateDialog() },
            )
        }

        // Popups wait while the Fuli overlay is open or tab 0/1 content is still loading. Example:
        // tab 1 before onContentReady gives false for both values. With the overlay open,
        // canShowGlobalPopup is false but globalPopupContentReady is true.
        val canShowGlobalPopup = !showFuliPage && (selectedTab !in KEEP_ALIVE_TABS || keepAliveReady)
        val globalPopupContentReady = showFuliPage || selectedTab !in KEEP_ALIVE_TABS || keepAliveReady
        // The fourth argument blocks popups while the update dialog is up. The showing callback
        // feeds globalPopupShowing back into isOverlayOpen for back handling.
        GlobalPopupHost(
            selectedTab,
            canShowGlobalPopup,
            globalPopupContentReady,
            !updateDialogVisible,
            viewModel,
            fuliViewModel,
            detailSource,
            { showing: Boolean -> globalPopupShowing = showing },
        )

        // Placed last in the Box, so it draws above every other layer. Confirming passes the host
        // activity to exitApp.
        if (showExitDialog) {
            MainExitConfirmDialog(
                onConfirm = { viewModel.exitApp(activity) },
                onDismiss = { showExitDialog = false }
            )
        }
    }
}

/**
 * 底部导航条
 */
@Composable
fun AppBottomNavBar(
    selectedTab: Int,
    showHomeTab: Boolean,
    tabVisibility: Map<Int, Boolean>,
    onSelect: (Int) -> Unit
) {
    // The scale multiplies the 60dp bar height and, through NavTabItem, the 28dp icon size.
    // Example: scale 1.5 gives a 90dp row and 42dp icons.
    val scale = LocalAppDimens.current.sizes.scale

    val selectedColor = Color(0xFFE8C339)
    val unselectedColor = Color(0xFF9D9D9D)

    // navigationBarsPadding comes after background and before height. The white background
    // therefore covers the system inset, and the 60·scale height applies inside that padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .navigationBarsPadding()
            .height((60f * scale).dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Each visible item gets weight(1f), so the items share the width evenly; hiding one tab
        // widens the rest.
        if (isTabVisible(0, showHomeTab, tabVisibility)) {
            NavTabItem(
                modifier = Modifier.weight(1f),
                label = "首页",
                iconRes = R.drawable.home_gray,
                selectedIconRes = R.drawable.home_selected,
                selected = selectedTab == 0,
                size = scale,
                activeColor = selectedColor,
                inactiveColor = unselectedColor,
                alpha = 1f,
                onClick = { onSelect(0) }
            )
        }

        if (isTabVisible(1, showHomeTab, tabVisibility)) {
            NavTabItem(
                modifier = Modifier.weight(1f),
                label = "书架",
                iconRes = R.drawable.shujia_gray,
                selectedIconRes = R.drawable.shujia_selected,
                selected = selectedTab == 1,
                size = scale,
                activeColor = selectedColor,
                inactiveColor = unselectedColor,
                alpha = 1f,
                onClick = { onSelect(1) }
            )
        }

        if (isTabVisible(2, showHomeTab, tabVisibility)) {
            // No selected icon is passed here, so this item keeps the same icon when selected and
            // only its label style changes. It is the only item with a badge.
            NavTabItem(
                modifier = Modifier.weight(1f),
                label = "赚钱",
                iconRes = R.drawable.earn_logo,
                selected = selectedTab == 2,
                size = scale,
                activeColor = selectedColor,
                inactiveColor = unselectedColor,
                showBadge = true,
                badgeRes = R.mipmap.can_withdraw_icon,
                alpha = 1f,
                onClick = { onSelect(2) }
            )
        }

        if (isTabVisible(3, showHomeTab, tabVisibility)) {
            NavTabItem(
                modifier = Modifier.weight(1f),
                label = "我的",
                iconRes = R.drawable.mine_gray,
                selectedIconRes = R.drawable.mine_selected,
                selected = selectedTab == 3,
                size = scale,
                activeColor = selectedColor,
                inactiveColor = unselectedColor,
                alpha = 1f,
                onClick = { onSelect(3) }
            )
        }
    }
}

/**
 * 单个导航项组件
 */
@Composable
@JvmName("NavTabItem") // its restart frame (MainSectionComposable) calls it by this name
fun NavTabItem(
    modifier: Modifier,
    iconRes: Int,
    label: String,
    selected: Boolean,
    size: Float,
    selectedIconRes: Int = 0,
    activeColor: Color?,
    inactiveColor: Color?,
    showBadge: Boolean = false,
    badgeRes: Int = 0,
    alpha: Float,
    onClick: () -> Unit
) {
    // The interaction source is remembered and the indication is null, so taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() }
            )
            .padding(vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        val iconSize = (28f * size).dp

        // selectedIconRes 0 means there is no alternate icon, so iconRes is used in both states.
        val finalIconRes = if (selected && selectedIconRes != 0) {
            selectedIconRes
        } else {
            iconRes
        }

        Box(
            modifier = Modifier.size(iconSize),
            contentAlignment = Alignment.Center
        ) {
            // A resource id of 0 draws no image but keeps the sized Box, so labels stay aligned.
            if (finalIconRes != 0) {
                Image(
                    painter = painterResource(id = finalIconRes),
                    contentDescription = label,
                    modifier = Modifier
                        .size(iconSize)
                        .alpha(if (selected) 1f else alpha),
                    contentScale = ContentScale.Fit
                )
            }

            // The badge is aligned top-end, then offset 20dp right and 10dp up so it overhangs the
            // icon. Its 36×18dp size does not follow the scale.
            if (showBadge && badgeRes != 0) {
                Image(
                    painter = painterResource(id = badgeRes),
                    contentDescription = "可提现",
                    modifier = Modifier
                        .size(36.dp, 18.dp)
                        .align(Alignment.TopEnd)
                        .offset(x = 20.dp, y = (-10).dp)
                )
            }
        }

        Spacer(modifier = Modifier.height(2.dp))

        // Null colours fall back to the theme's primary colour when selected and to textSecondary
        // when not.
        val textColor = if (selected) {
            activeColor ?: currentAppTheme().primary
        } else {
            inactiveColor ?: currentAppTheme().textSecondary
        }

        // The label is Bold when selected and Medium otherwise, using the theme's caption size.
        FuliText(
            text = label,
            style = TextStyle(
                fontSize = currentAppTheme().typography.caption,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium
            ),
            color = textColor
        )
    }
}

/**
 * Back and outside taps are disabled and onDismissRequest does nothing. The dialog closes only
 * when the content's callbacks change showExitDialog in the caller.
 */
@Composable
fun MainExitConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        MainExitConfirmContent(
            onConfirm = onConfirm,
            onDismiss = onDismiss
        )
    }
}

/**
 * 用于缓存切换到过的页面不销毁
 */
@Composable
fun KeepAliveTabPage(
    visible: Boolean,
    content: @Composable () -> Unit
) {
    // Hidden pages stay composed but are shifted 10000dp right, made fully transparent and given a
    // lower z-index. The visible page draws on top and receives touches while the others keep
    // their state.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .offset(x = if (visible) 0.dp else 10000.dp)
            .alpha(if (visible) 1f else 0f)
            .zIndex(if (visible) 1f else 0f),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

// 辅助函数
private fun Context.findActivity(): MainActivity? {
    // Walks the baseContext chain of ContextWrapper instances until it meets a MainActivity. It
    // returns null on reaching a context that is not a wrapper.
    var context = this
    while (context is ContextWrapper) {
        if (context is MainActivity) return context
        context = context.baseContext
    }
    return null
}


/**
 * 判断Tab项是否可见
 */
fun isTabVisible(index: Int, showHomeTab: Boolean, tabVisibility: Map<Int, Boolean>): Boolean {
    // Indexes outside ALL_TABS are never visible, and tab 0 also requires showHomeTab. Missing map
    // entries default to visible. Example: (2, true, mapOf(2 to false)) gives false; (3, true,
    // emptyMap()) gives true.
    if (index !in ALL_TABS) return false
    if (index == 0 && !showHomeTab) return false
    return tabVisibility[index] ?: true
}

// --- Composables feature/main's restart lambdas call by name (ListSectionLambda, ModifierSectionLambda). ---

/** The main tab bar: [AppBottomNavBar] with the tab [selectedTab], the home tab's flag and the tabs' visibility. */
@Composable
fun TabBar(selectedTab: Int, showHomeTab: Boolean, tabVisibility: Map<Int, Boolean>, onSelect: (Int) -> Unit) =
    AppBottomNavBar(selectedTab, showHomeTab, tabVisibility, onSelect)

/** [content] under the Material theme, its dark colours while [darkTheme]. */
@Composable
fun ThemedContent(darkTheme: Boolean, content: @Composable () -> Any?) {
    // Uses the stock Material 3 light or dark colour scheme, with no custom colours.
    androidx.compose.material3.MaterialTheme(
        colorScheme = if (darkTheme) androidx.compose.material3.darkColorScheme() else androidx.compose.material3.lightColorScheme()
    ) { content() }
}
