/*
 * Fetches the walker page from the repository's API service and returns the result unchanged.
 */
package com.zq.zqbao.feature.walker

class WalkerPageFetcher(private val repository: WalkerRepository) {
    suspend fun fetch() = repository.apiService.getWalkerPage()
}
