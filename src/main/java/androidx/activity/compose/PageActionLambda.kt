/*
 * Acts as one reusable single-argument callback whose behavior is picked by kind, with the five
 * slots reinterpreted for each kind. Kind 1 handles a main-tab click: it resolves a usable target
 * tab, tracks an event, selects the tab and tells the caller whether to show the main modal. Kinds
 * 2 and 3 fill a lazy list with rows, and kind 4 logs a reward popup before running a callback.
 * Every other kind reports a sign popup, resets its state and hands any pending task on.
 */
package androidx.activity.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance

import app.support.eventName
import app.ui.actions.ItemContentTypeProvider
import app.ui.actions.ItemKeyProvider

import com.solnoza.xfxsjsb.feature.main.MainTabConfig
import com.solnoza.xfxsjsb.feature.main.MainViewModel
import com.solnoza.reader.feature.novel.NovelListItemContent
import com.solnoza.reader.feature.novel.NovelSelectorFunction
import com.zq.zqbao.data.remote.model.FuliTaskItem
import com.zq.zqbao.feature.fuli.FuliViewModel
import com.zq.zqbao.feature.fuli.PendingTaskHandler
import com.zq.zqbao.feature.fuli.PendingTaskState
import com.zq.zqbao.feature.fuli.RewardBoxType

import selectors.KeySelectorFunction

/**
 * 按 [kind] 分派的多用途回调，[first]..[fifth] 的含义随 [kind] 而定。
 */
class `PageActionLambda`(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : Function1<Any?, Any> {
  /**
   * Reorders its arguments so the tab-click path finds hasAutoModal in third, clickHintHandled in
   * fourth and selectedTab in fifth, and fixes kind to 1.
   */
  constructor(vm: MainViewModel, onMainModalVisibleChange: (Boolean, Int?) -> Unit, selectedTab: State<Int>, hasAutoModal: MutableState<Boolean>, clickHintHandled: MutableState<Boolean>) : this(vm, onMainModalVisibleChange, hasAutoModal, clickHintHandled, selectedTab, 1)

  override fun invoke(p1: Any?): Any {
    when (kind) {
      // Kind 0 (rememberLauncherForActivityResult's private effect body, which R8 merged in; nothing
      // builds it) is dropped.
      1 -> {
        val tabIndex = p1 as Int
        val selectedTab = fifth as State<*>
        val currentTab = (selectedTab.value as Number).toInt()
        val vm = first as MainViewModel
        // Index 0 is redirected to tab 1 when showHomeTab is false, and any other index outside
        // validTabs falls back to the default tab; for example, tabIndex 0 with showHomeTab false
        // gives targetTab 1.
        val targetTab = if (tabIndex == 0 && !vm.showHomeTab.value) 1 else when {
          tabIndex in vm.validTabs -> tabIndex
          else -> vm.findDefaultTab()
        }
        // A second check replaces a target that passed the step above but is not currently
        // available with the default tab as well.
        val validTarget = when {
          vm.isTabAvailable(targetTab) -> targetTab
          else -> vm.findDefaultTab()
        }
        // 按最终目标 Tab 选择埋点事件码
        val eventTabKey = when (validTarget) {
          2 -> 9008
          3 -> 9004
          else -> 9003
        }
        vm.eventTracker.trackEvent(eventTabKey, "${eventName(eventTabKey)}: 行为=点击主Tab,来源Tab=${MainViewModel.getTabTitle(currentTab)},目标Tab=${MainViewModel.getTabTitle(validTarget)}")
        vm.selectTab(tabIndex)
        val cpIndex = vm.cpTabIndex(tabIndex)
        val hasAutoFired = (third as MutableState<*>).value as Boolean
        val clickHintFired = (fourth as MutableState<*>).value as Boolean
        // Order matters here: a tab with no cp index never activates, and click-hint tabs follow
        // their hint flag before the tab-2 check, so tab 2 uses hasAutoFired only when it is not a
        // click-hint tab; every remaining tab counts as active.
        val isMainTabActive = when {
          cpIndex == null -> false
          tabIndex in MainTabConfig.clickHintTabs -> clickHintFired
          tabIndex == 2 -> hasAutoFired
          else -> true
        }
        (second as (Boolean, Int?) -> Unit)(isMainTabActive, cpIndex)
        return Unit
      }
      2 -> {
        // Each row is keyed and typed from the same list and drawn by the shared item content with
        // variant 0; kind 3 differs only in its list, its selectors and variant 1.
        val novels = first as List<*>
        (p1 as LazyListScope).items(
          novels.size,
          ItemKeyProvider(8, NovelSelectorFunction(4), novels),
          ItemContentTypeProvider(novels, 6),
          composableLambdaInstance(-632812321, true, NovelListItemContent(novels, second, third, fourth, fifth, 0)) as (@Composable LazyItemScope.(Int) -> Unit)
        )
        return Unit
      }
      3 -> {
        val historyItems = first as List<*>
        (p1 as LazyListScope).items(
          historyItems.size,
          ItemKeyProvider(16, KeySelectorFunction(28), historyItems),
          ItemContentTypeProvider(historyItems, 17),
          composableLambdaInstance(-1091073711, true, NovelListItemContent(historyItems, second, third, fourth, fifth, 1)) as (@Composable LazyItemScope.(Int) -> Unit)
        )
        return Unit
      }
      4 -> {
        val sourceLabel = p1 as String
        val rewardType = first as RewardBoxType
        // A None reward skips the log entirely, but the callback in third still runs below.
        if (rewardType !== RewardBoxType.None) {
          val rewardKind = rewardType.name
          val award = (fourth as MutableState<*>).value as FuliTaskItem?
          val scene = (fifth as MutableState<*>).value as String
          val vm = second as FuliViewModel
          // Builds a comma-separated record; for example, kind REDBAG from source x with a blank
          // scene and no award gives popup=reward,kind=REDBAG,redbagScene=赚钱页面红包,source=x, because
          // the redbag match ignores case.
          val log = buildString {
            append("popup=reward,kind=").append(rewardKind)
            if (rewardKind.equals("redbag", ignoreCase = true)) {
              append(",redbagScene=赚钱页面红包")
            }
            append(",source=").append(sourceLabel)
            if (scene.isNotBlank()) {
              append(",").append(scene)
            }
            if (award != null) {
              append(",").append(FuliViewModel.describeTask(vm, award, null, 3))
            }
          }
          vm.logEvent(10052, log)
        }
        (third as Function0<*>).invoke()
        return Unit
      }
      else -> {
        val trigger = p1 as String
        val popupExtra = third as MutableState<Any?>
        val vm = first as FuliViewModel
        // The popup is reported with the extra value before it is reset to an empty string, and
        // the state in the fourth slot is then cleared to null.
        vm.reportPopup("sign", trigger, popupExtra.value as String?)
        (fourth as MutableState<Any?>).value = null
        popupExtra.value = ""
        val pendingState = fifth as MutableState<Any?>
        // The pending task is read before its slot is cleared, so the handler gets the current
        // value, possibly null, and the slot is empty afterwards.
        val pendingDuration = pendingState.value as PendingTaskState?
        (second as PendingTaskHandler).handle(pendingDuration)
        pendingState.value = null
        return Unit
      }
    }
  }
}
