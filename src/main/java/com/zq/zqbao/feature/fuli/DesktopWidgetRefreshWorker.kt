package com.zq.zqbao.feature.fuli

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.settings.AppPreferences

/** Fetches the desktop widget config and redraws the placed widgets; a failed fetch retries later. */
class DesktopWidgetRefreshWorker(
    context: Context,
    params: WorkerParameters,
    private val repository: FuliRepositoryImpl,
    private val preferences: AppPreferences
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        if (preferences.getToken().isBlank()) return Result.success()
        val fetched = repository.refreshDesktopWidgetConfig(inputData.getString("source") ?: "worker")
        CaipuAppWidgetProvider.updateAll(applicationContext)
        return if (fetched.isSuccess) Result.success() else Result.retry()
    }
}

/** Claims the day's reward for keeping a widget on the desktop, then refreshes the widgets' text. */
class DesktopWidgetRewardWorker(
    context: Context,
    params: WorkerParameters,
    private val repository: FuliRepositoryImpl,
    private val preferences: AppPreferences
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        if (preferences.getToken().isBlank() || !FuliUtils.hasWidgetOnDesktop(applicationContext)) return Result.success()
        val claimed = repository.claimDesktopWidgetReward(inputData.getString("source") ?: "desktop_widget")
        repository.refreshDesktopWidgetConfig("reward")
        CaipuAppWidgetProvider.updateAll(applicationContext)
        return if (claimed.isSuccess) Result.success() else Result.retry()
    }
}
