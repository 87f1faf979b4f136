package com.zq.zqbao.feature.sleep

import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.SleepActionResponse
import com.zq.zqbao.data.remote.model.SleepPageResponse
import com.zq.zqbao.data.remote.model.SleepRecordRequest
import com.zq.zqbao.data.remote.model.SleepStartResponse
import com.zq.zqbao.data.remote.resultOnIo

/** The sleep calls, each answered as a Result on the IO dispatcher. */
class SleepRepository(private val apiService: ApiService) {

    private suspend fun <T> call(block: suspend () -> T): Result<T> = resultOnIo(block)

    suspend fun refresh(): Result<SleepPageResponse> = call { apiService.getSleepPage() }

    suspend fun startSleep(): Result<SleepStartResponse> = call { apiService.startSleep() }

    /** Wakes up from record [id]; [reason] says what ended it (the user, a timeout). */
    suspend fun finishRecord(id: Long, reason: String): Result<SleepActionResponse> =
        call { apiService.finishSleep(SleepRecordRequest(id, reason)) }

    suspend fun claimBonus(id: Long): Result<SleepActionResponse> = call { apiService.claimSleepBonus(SleepRecordRequest(id)) }

    /** Doubles the claimed bonus of record [id] after a rewarded video. */
    suspend fun doubleBonus(id: Long): Result<SleepActionResponse> = call { apiService.doubleSleepBonus(SleepRecordRequest(id)) }
}
