/*
 * Forwards each flipCardFlow emission to a SourceFlowCollector wrapping the DetailSource, and
 * suspends while collecting.
 */
package com.zq.zqbao.feature.fuli

import com.solnoza.xfxsjsb.feature.auth.SourceFlowCollector

class AccountFlowCollector(
    private val viewModel: FuliViewModel,
    private val source: DetailSource,
) {

    suspend fun collect() {
        viewModel.flipCardFlow.collect(
            SourceFlowCollector(source, 4)
        )
    }

}
