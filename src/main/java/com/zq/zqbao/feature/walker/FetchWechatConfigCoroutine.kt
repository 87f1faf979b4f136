/*
 * Requests the walker configuration from the repository's API service and returns that call's
 * result unchanged.
 */
package com.zq.zqbao.feature.walker

internal suspend fun fetchWechatConfig(repository: WalkerRepository) = repository.apiService.getWalkerWechatWerunConfig()
