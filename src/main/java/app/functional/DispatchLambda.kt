// NavigationEventState's transitionState setter is library-internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package app.functional

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.unit.Density
import androidx.navigationevent.NavigationEventDispatcher
import androidx.navigationevent.NavigationEventTransitionState
import androidx.navigationevent.compose.NavigationEventState
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase

import tracking.EventLogger
import app.events.EventReporter
import app.ui.actions.ItemContentTypeProvider

import com.solnoza.xfxsjsb.feature.main.MainViewModel
import com.solnoza.xfxsjsb.feature.main.mainTabs
import com.solnoza.reader.feature.novel.NovelCategoryItem
import com.solnoza.reader.feature.novel.NovelItemState
import com.solnoza.reader.feature.novel.NovelSettingsItem
import com.solnoza.reader.feature.novel.NovelViewModel
import com.solnoza.reader.feature.novel.ReaderStyle
import com.solnoza.reader.feature.novel.ReaderTheme
import com.zq.zqbao.data.remote.model.AgentDailyIncomeRecord
import com.zq.zqbao.data.remote.model.AgentDailyIncomeResponse
import com.zq.zqbao.feature.agent.AgentActions
import com.zq.zqbao.feature.agent.AgentDialogState
import com.zq.zqbao.feature.agent.AgentWalletViewModel as AgentViewModel
import com.zq.zqbao.feature.agent.RecordItemContent

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.TripleSerializer

import java.util.Locale
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotMutableState

/**
 * One function object whose behaviour is selected by [kind], applied to [target].
 */
class DispatchLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    /**
     * Each branch's value is what the lambda returns, and branches that only act return Unit. Any
     * kind with no branch of its own, including negative kinds and kinds above 28, falls to the
     * else branch at the end. Each cast throws ClassCastException when p1 or target is not of the
     * expected type.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kind 0 only checks the types of p1 and target and adds no elements to the builder.
        0 -> {
            p1 as ClassSerialDescriptorBuilder
            target as UnitSerializer
            Unit
        }
        // Kind 1 renders one element of the target descriptor as "name: serialName", for example
        // "first: kotlin.Int" for an element named first whose descriptor is that of Int.
        1 -> {
            val index = p1 as Int
            val descriptor = target as SerialDescriptor
            // index must be within the element bounds, or this throws.
            descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
        }
        // Kind 2 declares the elements first, second and third in that order, which fixes their
        // indices at 0, 1 and 2. Each one reuses the element descriptor at the same position in
        // the triple serializer's descriptor.
        2 -> {
            val builder = p1 as ClassSerialDescriptorBuilder
            val triple = target as TripleSerializer<*, *, *>
            builder.element("first", triple.descriptor.getElementDescriptor(0))
            builder.element("second", triple.descriptor.getElementDescriptor(1))
            builder.element("third", triple.descriptor.getElementDescriptor(2))
            Unit
        }
        // Kinds 3, 7, 12 and 14 were library lambdas R8 merged in (no public API; nothing builds them).
        4 -> {
            // Turns "key=value" into a labelled "display key=value" pair.
            val raw = p1 as String
            // Trimming first lets " state = 1 " split into key "state" and value "1" after the
            // inner trims.
            val entry = raw.trim()
            val eventReporter = target as EventReporter
            // Only the first '=' splits the entry, so "a=b=c" gives key "a" and value "b=c".
            val idx = entry.indexOf('=')
            if (idx < 0) {
                // With no '=', the whole entry goes to formatValue with an empty key, and the
                // result is returned with no label or '=' added.
                eventReporter.formatValue(entry, "")
            } else {
                val key = entry.substring(0, idx).trim()
                val value = entry.substring(idx + 1).trim()
                // Known keys get a fixed display label, and some keys share one label, such as
                // type and kind, coin and coins, or config_id and configId. Any other key is shown
                // unchanged.
                val displayKey = when (key) {
                    "state" -> "状态"
                    "code" -> "错误码"
                    "token" -> "标识"
                    "msg" -> "提示"
                    "category" -> "分类"
                    "title" -> "标题"
                    "coins" -> "金币"
                    "tab" -> "标签"
                    "shown" -> "是否展示"
                    "source" -> "来源"
                    "type" -> "类型"
                    "kind" -> "类型"
                    "mode" -> "模式"
                    "result" -> "结果"
                    "trigger" -> "触发方式"
                    "page" -> "页面"
                    "amount" -> "金额"
                    "target" -> "目标"
                    "count" -> "数量"
                    "msgId" -> "消息ID"
                    "index" -> "序号"
                    "action" -> "行为"
                    "button" -> "按钮"
                    "reason" -> "原因"
                    "granted" -> "是否授权"
                    "recipeId" -> "菜谱ID"
                    "eventId" -> "事件ID"
                    "codeId" -> "广告位ID"
                    "buttonText" -> "按钮文案"
                    "coin" -> "金币"
                    "cash" -> "现金"
                    "showRewardPopupAfterClaim" -> "领取后是否展示奖励弹窗"
                    "recipeName" -> "菜谱名称"
                    "rewardPairId" -> "奖励ID"
                    "rewardCoin" -> "奖励金币"
                    "adPassed" -> "广告是否完成"
                    "claimableCoin" -> "可领取金币"
                    "coinAmount" -> "金币数"
                    "taskKey" -> "任务Key"
                    "virtualPage" -> "虚拟页码"
                    "baseCoin" -> "基础金币"
                    "baoxiangType" -> "宝箱类型"
                    "claimed" -> "是否已领取"
                    "stateCode" -> "状态码"
                    "showPopup" -> "是否展示弹窗"
                    "streakTarget" -> "连击目标"
                    "coinBalance" -> "金币余额"
                    "mealKey" -> "餐次"
                    "configId" -> "配置ID"
                    "gainCoin" -> "获得金币"
                    "enabled" -> "是否开启"
                    "hasUserId" -> "是否有支付宝用户ID"
                    "lastMealKey" -> "最近餐次"
                    "success" -> "是否成功"
                    "config_id" -> "配置ID"
                    "feedPage" -> "视频页码"
                    "redbagScene" -> "红包来源"
                    "questionId" -> "题目ID"
                    "forceRefresh" -> "是否强制刷新"
                    "jumpType" -> "跳转类型"
                    "cashAmount" -> "现金"
                    "uid" -> "用户ID"
                    "flowTypeOverride" -> "覆盖流程类型"
                    "duplicate" -> "是否重复"
                    "sceneId" -> "场景ID"
                    "recordId" -> "记录ID"
                    "showWatchVideoButton" -> "是否展示看视频按钮"
                    "hasAdTicket" -> "是否有广告凭证"
                    "rewarded" -> "是否获得奖励"
                    "fullAmount" -> "全额金额"
                    "adSessionId" -> "广告会话ID"
                    "section" -> "模块"
                    "sent" -> "发送成功"
                    "popup_type" -> "弹窗类型"
                    "popupType" -> "弹窗类型"
                    "resultCode" -> "结果码"
                    "adTransId" -> "广告交易ID"
                    "actionStatus" -> "动作状态"
                    "isRewarded" -> "是否完整观看"
                    "withdrawType" -> "提现类型"
                    "reserved" -> "是否已预约"
                    "categoryId" -> "分类ID"
                    "categoryName" -> "分类名称"
                    "requestMsgId" -> "请求消息ID"
                    "resetRoundProgress" -> "是否重置进度"
                    "flowType" -> "流程类型"
                    "currentIndex" -> "当前序号"
                    "sentByWs" -> "WebSocket发送成功"
                    "videoId" -> "视频ID"
                    "answeredCount" -> "已答题数"
                    "displayName" -> "展示名称"
                    "resolvedFlowType" -> "实际流程类型"
                    "jumpValue" -> "跳转内容"
                    "withdrawAmount" -> "提现金额"
                    "popup" -> "弹窗"
                    "remainingCount" -> "剩余次数"
                    "message" -> "提示"
                    "wechatInstalled" -> "是否安装微信"
                    "lastAction" -> "上次行为"
                    "tabbar" -> "底部Tab"
                    "skipInterstitial" -> "是否跳过插屏"
                    else -> key
                }
                // The raw key, not its label, is passed to formatValue. For example, "coins=5"
                // becomes the coins label, then "=", then formatValue("5", "coins").
                displayKey + "=" + eventReporter.formatValue(value, key)
            }
        }
        // Kind 5 renders one collection element. It uses a placeholder when the element is the
        // collection itself, so a self-containing collection does not recurse forever. The check
        // is by identity, so an equal but distinct collection is still printed with toString, and
        // a null element prints as "null".
        5 -> if (p1 === (target as AbstractCollection<*>)) "(this Collection)" else p1.toString()
        // Kind 6 applies the same identity check to the key and the value separately. A map stored
        // as its own value prints as "k=(this Map)".
        6 -> {
            val entry = p1 as Map.Entry<*, *>
            val public = target as AbstractMap<*, *>
            val key = if (entry.key === public) "(this Map)" else entry.key.toString()
            val value = if (entry.value === public) "(this Map)" else entry.value.toString()
            "$key=$value"
        }
        // One font variation setting in Android's text form: 'axis' value.
        8 -> (p1 as FontVariation.Setting).let { "'" + it.axisName + "' " + it.toVariationValue(target as Density) }
        // mutableStateSaver's restore step: the saved value is restored with the inner saver into
        // a new state with the same mutation policy.
        9 -> {
            val state = p1 as MutableState<Any?>
            // The mutation policy can only be read from a SnapshotMutableState, so any other
            // MutableState fails here with IllegalArgumentException.
            require(state is SnapshotMutableState<Any?>)
            // A null saved value stays null without calling restore. Otherwise the inner saver's
            // restore result becomes the new state's value.
            mutableStateOf(state.value?.let { (target as Saver<Any, Any>).restore(it) }, state.policy)
        }
        // Kind 10 replaces the target's transition state with p1.
        10 -> {
            (target as NavigationEventState<*>).transitionState = p1 as NavigationEventTransitionState
            Unit
        }
        // The remembered dispatcher is disposed when the effect leaves the composition.
        11 -> (p1 as DisposableEffectScope).onDispose { (target as NavigationEventDispatcher).dispose() }
        // Kind 13 ignores p1 and returns whatever the Callable returns. Exceptions from call
        // propagate to the caller.
        13 -> (target as Callable<Any>).call()
        // Kind 15 binds the captured query's arguments to the given statement.
        15 -> (target as RoomSQLiteQuery).bindTo(p1 as SQLiteStatement)
        // Kind 16 sets the locale of the database passed in to the captured locale.
        16 -> (p1 as SupportSQLiteDatabase).setLocale(target as Locale)
        17 -> {
            val tab = p1 as NovelItemState
            val tabs = mainTabs
            // Ordinals map to tab indices 0→0, 1→1 and 2→3, so index 2 is never selected from
            // here. Any other ordinal throws NoWhenBranchMatchedException before selectTab runs.
            val index = when (tab.ordinal) {
                0 -> 0
                1 -> 1
                2 -> 3
                else -> throw NoWhenBranchMatchedException()
            }
            (target as MainViewModel).selectTab(index)
            Unit
        }
        // Kind 18 returns a copy of the style with the captured theme and leaves the argument
        // unchanged.
        18 -> (p1 as ReaderStyle).copy(theme = target as ReaderTheme)
        // Kind 19 logs the repeated bottom-navigation tap with a single parameter holding the
        // tab's key.
        19 -> {
            val tab = p1 as NovelItemState
            (target as NovelViewModel).logAdEvent(
                action = "重复点击底部导航返回顶部",
                section = "小说Tab",
                params = mapOf("tab" to tab.key)
            )
            Unit
        }
        // Kind 20 calls the captured three-argument function with null, null and the category, and
        // discards its result.
        20 -> {
            val category = p1 as NovelCategoryItem
            (target as Function3<Any?, Any?, Any?, Any?>).invoke(null, null, category)
            Unit
        }
        // Kind 21 ignores the offset and resets the captured float to 0.
        21 -> {
            p1 as Offset
            (target as Ref.FloatRef).element = 0.0f
            Unit
        }
        // The toggle reads the theme from the captured style, not from p1. A Dark captured theme
        // yields Paper, and any other theme yields Dark, applied to a copy of p1.
        22 -> {
            val current = target as ReaderStyle
            (p1 as ReaderStyle).copy(
                theme = if (current.theme == ReaderTheme.Dark) ReaderTheme.Paper else ReaderTheme.Dark
            )
        }
        // Kind 23 returns a copy of the style with the captured settings item.
        23 -> (p1 as ReaderStyle).copy(settingsItem = target as NovelSettingsItem)
        // Kind 24 draws the captured scope's content, and the DrawScope receiver is unused. Kind
        // 27 builds this kind to record content into a layer.
        24 -> {
            p1 as DrawScope
            (target as ContentDrawScope).drawContent()
            Unit
        }
        // The action is appended to a fixed prefix, so "close" is tracked as "share_dialog_close".
        25 -> {
            val action = p1 as String
            (target as AgentDialogState).trackEvent("share_dialog_" + action)
            Unit
        }
        26 -> {
            // A null optionId is logged as "optionId=null" and stored as a null selection.
            val optionId = p1 as Int?
            val extra = "optionId=$optionId"
            val viewModel = target as AgentViewModel
            // The selection is logged before the UI state is updated.
            EventLogger.log(viewModel.eventSource, "wallet_amount_select", extra)
            val uiState = viewModel.uiState
            uiState.value = uiState.value.copy(selectedAmountIndex = optionId)
            Unit
        }
        27 -> {
            val scope = p1 as ContentDrawScope
            // The kind-24 lambda is bound to this same scope, so recording it captures this node's
            // content.
            val drawContent = DispatchLambda(scope, 24)
            val gl = target as GraphicsLayer
            // Recording has to come before drawLayer, because the layer only draws what was
            // recorded into it.
            scope.run { gl.record(block = drawContent as DrawScope.() -> Unit) }
            scope.drawLayer(gl)
            Unit
        }
        28 -> {
            val scope = p1 as LazyListScope
            val records: List<AgentDailyIncomeRecord> = (target as AgentDailyIncomeResponse).records
            // Kind 28 adds one lazy item per record, with no keys. Content types come from the
            // provider and each row from the record content lambda. An empty record list adds
            // nothing.
            scope.items(
                records.size,
                null,
                ItemContentTypeProvider(records, 9) as (Int) -> Any?,
                composableLambdaInstance(-632812321, true, RecordItemContent(records, 0))
                    as @Composable LazyItemScope.(Int) -> Unit
            )
            Unit
        }
        else -> {
            // The else branch logs the invitation tab click as "index=N" and then stores N as the
            // selected tab, in that order.
            val index = p1 as Int
            val actions = target as AgentActions
            val extra = "index=$index"
            EventLogger.log(actions.eventSource, "invitation_tab_click", extra)
            val uiState = actions.uiState
            uiState.value = uiState.value.copy(selectedTabIndex = index)
            Unit
        }
    }
}
