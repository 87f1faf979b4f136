package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.FuliMoreConfigItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import repository.MoreConfigRepository

/**
 * A more-welfare app's download progress ([MoreConfigCollector], kind 4): the sheet shows [item] downloading at each
 * percentage; at 100 it is done and the installer opens.
 */
class StateCollector(
    private val viewModel: FuliViewModel,
    @Suppress("unused") private val scope: CoroutineScope,
    private val item: FuliMoreConfigItem,
    private val repository: MoreConfigRepository,
    @Suppress("unused") private val kind: Int,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val done = value >= 100
        viewModel.flowState.update { it.copy(downloadingItemId = if (done) null else item.id, downloadProgress = value) }
        if (done) repository.install(item.packageName)
    }
}
