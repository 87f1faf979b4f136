package com.zq.zqbao.feature.fuli

import com.zq.zqbao.data.remote.model.AccountFlowListResponse
import java.util.ArrayList

/** 余额流水合并类 */
class AccountFlowMerger(
    private val replace: Boolean,
    private val items: List<FuliRecord>,
    private val owner: FuliAccountDetailViewModel,
    private val pageTotal: Int,
    private val response: AccountFlowListResponse
) : Function1<AccountDetailState, AccountDetailState> {
    override fun invoke(old: AccountDetailState): AccountDetailState {
        return AccountDetailState(
            when {
                replace -> items
                // An empty page keeps the old list and the old pageTotal.
                items.isEmpty() -> old.items
                else -> {
                    // Old records first, then new records not already present in the old list
                    val existingIds = old.items.asSequence().map { it.id }.toHashSet()
                    // New page after the old list without ids already shown. Example: old [1,2], new [3,2]
                    // gives [1,2,3]. Duplicates within the new page stay.
                    old.items + items.filterNot { item -> item.id in existingIds }
                }
            },
            if (items.isEmpty()) old.pageTotal else pageTotal,
            response.hasMore(20),
            false,
            false,
            null
        )
    }
}
