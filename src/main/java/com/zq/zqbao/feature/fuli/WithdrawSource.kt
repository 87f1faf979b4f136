package com.zq.zqbao.feature.fuli

/** Where a cash withdraw was started: the member page, the non-member page, or elsewhere. */
enum class WithdrawSource { Member, NonMember, Default }
