package com.zq.zqbao.feature.fuli

/** The sub-pages of the welfare page; deep links and the main screen select one, its name is kept in the page state. */
enum class FuliDestination {
    Main, Withdraw, NonMemberWithdraw, AccountDetail, LevelDesc, Reserve, RedbagRain, LuckyWheel, LuckyPrize
}
