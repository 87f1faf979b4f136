/*
 * Fills the invitation screen's lazy list from one response. Kind 0 lists the promotion records,
 * and any other kind lists the reward records. Each list ends with its own footer item, which gets
 * the response, the actions and the UI state.
 */
package com.zq.zqbao.feature.agent

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State

import com.zq.zqbao.data.remote.model.AgentInvitationResponse

/**
 * 邀请页的列表内容。
 *
 * kind = 0 → promotionRecords 列表，末尾附一项
 * 其他 → rewardRecords 列表，末尾附一项
 */
class InvitationListContent(
    private val response: AgentInvitationResponse,
    private val actions: AgentActions,
    private val state: State<AgentInvitationUiState>,
    private val kind: Int
) : (LazyListScope) -> Unit {

    /**
     * This runs as the LazyListScope builder, so items appear in the order they are added, and the
     * footer always follows the last record.
     */
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                val records = response.promotionRecords
                scope.items(records) { record -> PromotionRecordItem(record) }
                scope.item { PromotionFooter(response, actions, state) }
            }
            else -> {
                val records = response.rewardRecords
                scope.items(records) { record -> RewardRecordItem(record) }
                scope.item { RewardFooter(response, actions, state) }
            }
        }
    }
}
