/*
 * Fetches walker records for the given number of days through the repository's API service.
 */
package com.zq.zqbao.feature.walker

class WalkerRecordsFetcher(private val repository: WalkerRepository) {
    suspend fun fetch(days: Int) = repository.apiService.getWalkerRecords(days)
}
