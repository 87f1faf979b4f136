package com.zq.zqbao.feature.walker

import com.zq.zqbao.data.remote.model.WalkerPageResponse
import com.zq.zqbao.data.remote.model.WalkerSetting
import org.junit.Assert.assertEquals
import org.junit.Test

/** The walk page's own exchange rules (WalkerViewModel's companion): coins, the opening time, the button text. */
class WalkerExchangeRulesTest {
    private fun page(hour: Int? = null, minute: Int? = null, min: Long? = 100L) = WalkerPageResponse(
        walkStatus = "counting",
        setting = WalkerSetting(minExchangeSteps = min, dailyStepLimit = 10_000L, stepCoinRate = 0.01, dailyCoinLimit = 80.0,
            exchangeStartHour = hour, exchangeStartMinute = minute)
    )

    @Test
    fun coinsFollowTheDailyStepAndCoinCapsAndTruncate() {
        assertEquals(30L, WalkerViewModel.calculateExchangeCoins(3_000L, page()))
        // 12,000 steps count as 10,000 (100 coins), capped at 80 coins a day.
        assertEquals(80L, WalkerViewModel.calculateExchangeCoins(12_000L, page()))
        // 99 steps make 0.99 coins, which truncates to none.
        assertEquals(0L, WalkerViewModel.calculateExchangeCoins(99L, page()))
        // Without a setting the server's exchangeGold is taken as it is.
        assertEquals(7L, WalkerViewModel.calculateExchangeCoins(3_000L, WalkerPageResponse(exchangeGold = 7L)))
    }

    @Test
    fun theExchangeOpensAt19UnlessTheServerSetsAnotherTime() {
        assertEquals("晚上19:00后可兑换", WalkerViewModel.notExchangeableText(page()))
        assertEquals("晚上20:05后可兑换", WalkerViewModel.notExchangeableText(page(hour = 20, minute = 5)))
        val start = WalkerViewModel.exchangeStartCalendar(page())
        assertEquals(19, start.get(java.util.Calendar.HOUR_OF_DAY))
        assertEquals(0, start.get(java.util.Calendar.MINUTE))
    }

    @Test
    fun tooFewStepsAfterTheOpeningSayStepsAreShort() {
        val open = page(hour = 0, minute = 0)
        assertEquals("步数不足，暂不可兑换",
            WalkerViewModel.buildButtonText(open, ExchangePageState.NotExchangeable, 50L, true, "counting"))
        // Before walking has started the time-based text stays.
        assertEquals("晚上0:00后可兑换",
            WalkerViewModel.buildButtonText(open, ExchangePageState.NotExchangeable, 50L, false, "not_started"))
        assertEquals("可兑换30金币", WalkerViewModel.buildButtonText(open, ExchangePageState.Exchangeable, 3_000L, true, "counting"))
    }
}
