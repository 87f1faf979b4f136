/*
 * Runs one of fifteen unrelated actions through a single Function1 type, chosen by caseId, using
 * the target and arg captured at construction plus the call argument p1. The branches register
 * Compose lazy list items, attach lifecycle observers and broadcast receivers and return a
 * DisposableEffectHandle for each, handle reward results for the sleep and walker view models,
 * decode saved state, insert a user row, and release a Handler callback or Mutex. Most branches
 * cast target, arg and p1 without checks, so pairing a caseId with values of the wrong types
 * throws ClassCastException when invoked.
 */
package com.zq.zqbao.feature.fuli

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.savedstate.serialization.SavedStateConfiguration
import androidx.savedstate.serialization.decodeFromSavedState
import androidx.sqlite.SQLiteConnection
import ad.interstitial.GameAdController
import app.ui.actions.ItemContentTypeProvider
import app.ui.actions.ItemKeyProvider
import app.util.ClampUtils
import com.solnoza.reader.feature.novel.DisposableEffectHandle
import com.solnoza.reader.feature.novel.ItemContentLambda
import com.zq.zqbao.data.local.db.dao.UserDao_Impl
import com.zq.zqbao.data.local.db.entity.UserEntity
import com.zq.zqbao.feature.question.HomeScreenReceiver
import com.zq.zqbao.feature.question.HomeViewModel
import com.zq.zqbao.feature.sleep.SleepRewardCallback
import com.zq.zqbao.feature.sleep.SleepRewardCoroutine
import com.zq.zqbao.feature.sleep.SleepViewModel
import com.zq.zqbao.feature.walker.WalkerRewardType
import com.zq.zqbao.feature.walker.WalkerViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.KSerializer
import kotlin.jvm.internal.Ref

// Shared callback: caseId selects which action runs with the captured target and arg.
class FuliCallback(val caseId: Int, val target: Any?, val arg: Any?) : Function1<Any?, Any?> {
    /**
     * Branches 1, 3, 6, 7 and 9 return a DisposableEffectHandle, 11 returns the decoded object, 0
     * returns what scope.items returns, and the rest return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                val scope = p1 as LazyListScope
                val sheetState = target as FuliMoreWelfareSheetState
                val items = sheetState.items
                // Registers items.size entries, with the key and content-type providers built over
                // the same list as the content lambda; arg is handed to each item's content lambda
                // as a Function1.
                scope.items(
                    items.size,
                    key = ItemKeyProvider(19, FuliActionFunction(1), items),
                    contentType = ItemContentTypeProvider(items, 20),
                    itemContent = composableLambdaInstance(
                        -632812321,
                        true,
                        ItemContentLambda(items, sheetState, arg as Function1<Any, Unit>, 4)
                    )
                )
            }

            1 -> {
                // The observer is added to the owner's lifecycle, then passed with the owner to
                // the returned DisposableEffectHandle.
                val observer = androidx.navigation.a_2(arg as FuliRedbagRainViewModel, 4)
                val lifecycleOwner = target as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(observer)
                DisposableEffectHandle(5, lifecycleOwner, observer)
            }

            2 -> {
                // On the first call lastTime is null, so the time is only recorded and nothing is
                // added.
                val now = p1 as Long
                val lastTime = target as Ref.ObjectRef<Long?>
                val last = lastTime.element
                if (last != null) {
                    // nanoseconds to milliseconds, clamped to 0..64
                    val delta = (now - last) / 1_000_000L
                    val safe = ClampUtils.clamp(delta, 0L, 64L)
                    val count = arg as MutableLongState
                    count.longValue = count.longValue + safe
                }
                // Updated on every call, including the first, so the next call measures from this
                // one.
                lastTime.element = now
                Unit
            }

            3 -> {
                val scope = p1 as DisposableEffectScope
                val intentFilter = IntentFilter("com.solnoza.xfxsjsb".plus(".action.USER_REFRESH"))
                val receiver = FuliScreenReceiver(arg as FuliViewModel)
                val context = target as Context
                // From API 33 registration goes through FuliCompatApi; older versions use the
                // two-argument registerReceiver.
                if (Build.VERSION.SDK_INT >= 33) FuliCompatApi.registerFuliReceiver(
                    context,
                    receiver,
                    intentFilter
                ) else context.registerReceiver(receiver, intentFilter)
                // The returned handle captures the effect scope, context and receiver.
                DisposableEffectHandle(scope, context, receiver)
            }

            4 -> {
                val index = p1 as Int
                (arg as MutableState<Int>).setStateInt(index)
                (target as FuliViewModel).openTaskByIndex(index, source = "surprise_popup")
                Unit
            }

            5 -> {
                val popupVisible = p1 as Boolean
                // Safe cast: when target is not an Activity nothing is updated; otherwise the
                // state write runs on the UI thread.
                val activity = target as? Activity
                activity?.runOnUiThread { (arg as MutableState<Boolean>).value = popupVisible }
                Unit
            }

            6 -> {
                val screenActivity = arg as Activity
                (target as GameAdController).activity = screenActivity
                // The returned handle captures the controller and the activity just assigned to
                // it.
                DisposableEffectHandle(8, target, screenActivity)
            }

            7 -> {
                val intentFilter = IntentFilter("com.solnoza.xfxsjsb".plus(".action.USER_REFRESH"))
                val receiver = HomeScreenReceiver(arg as HomeViewModel)
                val context = target as Context
                if (Build.VERSION.SDK_INT >= 33) FuliCompatApi.registerHomeReceiver(
                    context,
                    receiver,
                    intentFilter
                ) else context.registerReceiver(receiver, intentFilter)
                // Same registration as case 3, but the receiver forwards to HomeViewModel.
                DisposableEffectHandle(10, context, receiver)
            }

            8 -> {
                val rewarded = p1 as Boolean
                // A false result does nothing.
                if (rewarded) {
                    val vm = target as SleepViewModel
                    vm.pendingRewardType = SleepRewardCallback.ClaimBase
                    // Cancels whatever pendingTask holds and clears any error before the claim
                    // starts.
                    vm.cancelPending(vm.pendingTask)
                    vm.uiState.value = vm.uiState.value.copy(errorMessage = null)
                    // Wake callbacks tag the claim wake_ready_ad_sdk_rewarded; every other
                    // callback tags it bonus_ad_sdk_rewarded.
                    val source = if (arg as SleepRewardCallback == SleepRewardCallback.Wake) "wake_ready_ad_sdk_rewarded" else "bonus_ad_sdk_rewarded"
                    vm.claimAmount = vm.baseAmount
                    val rewardJob = vm.rewardJob
                    // A still-active earlier reward job is cancelled before rewardJob is replaced,
                    // so a new claim does not overlap a running one.
                    if (rewardJob != null && rewardJob.isActive) {
                        vm.rewardJob?.cancel(null)
                    }
                    vm.rewardJob = vm.viewModelScope.launch(block = SleepRewardCoroutine(vm, source))
                }
                Unit
            }

            9 -> {
                val observer = androidx.navigation.a_2(arg as WalkerViewModel, 5)
                val lifecycleOwner = target as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(observer)
                DisposableEffectHandle(11, lifecycleOwner, observer)
            }

            10 -> {
                val rewarded = p1 as Boolean
                if (rewarded) {
                    val rewardType = target as WalkerRewardType
                    val vm = arg as WalkerViewModel
                    // Exchange always uses rewardSteps; otherwise the available steps win when
                    // positive, e.g. available 0 and rewardSteps 50 give 50.
                    val reward = if (rewardType == WalkerRewardType.Exchange) vm.rewardSteps else {
                        val current = vm.availableRewardSteps()
                        if (current > 0) current else vm.rewardSteps
                    }
                    // rewardSteps is only overwritten with a positive amount, but a zero reward is
                    // still passed to claimReward.
                    if (reward > 0) vm.rewardSteps = reward
                    vm.uiState.update { state -> state.copy(isAdLoading = false) }
                    val source = if (rewardType == WalkerRewardType.Exchange) {
                        "exchange_ad_sdk_rewarded"
                    } else {
                        "bonus_ad_sdk_rewarded"
                    }
                    vm.claimReward(reward, source)
                }
                Unit
            }

            11 -> {
                val bundle = p1 as Bundle
                // Returns the value decoded from the bundle with the captured serializer and
                // configuration.
                decodeFromSavedState(target as KSerializer<Any?>, bundle, arg as SavedStateConfiguration)
            }

            12 -> {
                val connection = p1 as SQLiteConnection
                (target as UserDao_Impl).insertAdapter.insert(connection, arg as UserEntity)
                Unit
            }

            13 -> {
                (target as Handler).removeCallbacks(arg as Runnable)
                Unit
            }

            else -> {
                (target as Mutex).unlock(arg)
                Unit
            }
        }
    }
}
