package com.solnoza.xfxsjsb.feature.auth

import com.zq.zqbao.data.local.db.entity.UserEntity
import com.zq.zqbao.feature.caipumine.MineViewModel
import com.zq.zqbao.feature.vitality.VitalityViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shared collector of the current-user flow; [kind] selects the owner: 3 = MineViewModel, which
 * shows the user; 8 = VitalityViewModel, which reloads its list (without forcing) whenever the user
 * changes.
 */
class UserCollector(private val owner: Any, private val kind: Int) : FlowCollector<UserEntity?> {

    override suspend fun emit(value: UserEntity?) {
        when (kind) {
            3 -> (owner as MineViewModel).userState.value = value
            8 -> (owner as VitalityViewModel).refreshVitality(false)
        }
    }
}

/** The name the mine page's user observer (observeCurrentUser) gives this collector. */
typealias CurrentUserCollector = UserCollector
