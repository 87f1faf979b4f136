package com.zq.zqbao.feature.eat

import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.EatActionRequest
import com.zq.zqbao.data.remote.model.EatActionResponse
import com.zq.zqbao.data.remote.model.EatMealKeyRequest
import com.zq.zqbao.data.remote.model.EatPageResponse
import com.zq.zqbao.data.remote.resultOnIo

/** The meal clock-in calls, each answered as a Result on the IO dispatcher. */
class EatRepository(private val apiService: ApiService) {

    private suspend fun <T> call(block: suspend () -> T): Result<T> = resultOnIo(block)

    suspend fun getPage(): Result<EatPageResponse> = call { apiService.getEatPage() }

    /** [action] is "claim", "multiplier", "abandon" or "makeup". */
    suspend fun submitAction(mealKey: String, action: String): Result<EatActionResponse> =
        call { apiService.submitEatAction(EatActionRequest(mealKey, action)) }

    /** The HTTP form of the "eat.multiplier.context.query" socket message. */
    suspend fun sendMultiplierContext(mealKey: String): Result<EatActionResponse> =
        call { apiService.sendEatMultiplierContext(EatMealKeyRequest(mealKey)) }
}
