/*
 * Coroutine body that writes one debug log line describing the minimum-coin decision for a reward,
 * and only when red-bag mode or chest mode is on. All inputs are captured at construction; create
 * copies them into a fresh instance with a new continuation, and invoke builds that instance and
 * runs its body once with Unit. The line names the mode, the ecpm in yuan, the rate, the scaled
 * and displayed rewards, the show-by-amount and daily-fallback flags and minimum coins for each
 * mode, and today's key.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import logging.DebugLog;

public final class RewardThresholdDebugLog extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $redBagMode;
    public final boolean $chestMode;
    public final double $rewardedEcpmYuan;
    public final double $dhRate;
    /**
     * Holds the scaledReward argument, a double, and is logged under the label
     * rewardedEcpmYuan/1000*dhRate, e.g. 200.0 for an ecpm of 20.0 and a rate of 10000; this class
     * only prints the value and does not compute it. $displayedRewardCoins is the separate long
     * shown to the user.
     */
    public final double $displayedRewardCoins$1;
    public final long $displayedRewardCoins;
    public final boolean $redBagShowByAmount;
    public final boolean $chestShowByAmount;
    public final boolean $redBagDailyFallback;
    public final boolean $chestDailyFallback;
    /**
     * The minimum-coin values are boxed and may be null; StringBuilder.append(Object) then writes
     * "null".
     */
    public final Long $redBagMinRewardCoins;
    public final Long $chestMinRewardCoins;
    public final String $todayKey;

    public RewardThresholdDebugLog(final boolean redBagMode, final boolean chestMode, final double rewardedEcpmYuan,
            final double dhRate, final double scaledReward, final long displayedRewardCoins,
            final boolean redBagShowByAmount, final boolean chestShowByAmount, final boolean redBagDailyFallback,
            final boolean chestDailyFallback, final Long redBagMinRewardCoins, final Long chestMinRewardCoins,
            final String todayKey, final Continuation continuation) {
        super(2, continuation);
        this.$redBagMode = redBagMode;
        this.$chestMode = chestMode;
        this.$rewardedEcpmYuan = rewardedEcpmYuan;
        this.$dhRate = dhRate;
        this.$displayedRewardCoins$1 = scaledReward;
        this.$displayedRewardCoins = displayedRewardCoins;
        this.$redBagShowByAmount = redBagShowByAmount;
        this.$chestShowByAmount = chestShowByAmount;
        this.$redBagDailyFallback = redBagDailyFallback;
        this.$chestDailyFallback = chestDailyFallback;
        this.$redBagMinRewardCoins = redBagMinRewardCoins;
        this.$chestMinRewardCoins = chestMinRewardCoins;
        this.$todayKey = todayKey;
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        // Each field is passed to the new instance in constructor order; swapping two same-typed
        // arguments would compile but log the wrong labels.
        return new RewardThresholdDebugLog($redBagMode, $chestMode, $rewardedEcpmYuan, $dhRate, $displayedRewardCoins$1,
                $displayedRewardCoins, $redBagShowByAmount, $chestShowByAmount, $redBagDailyFallback,
                $chestDailyFallback, $redBagMinRewardCoins, $chestMinRewardCoins, $todayKey, continuation);
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // The body never suspends, so invoke runs it with Unit and always returns Unit instead of
        // the body's result.
        final RewardThresholdDebugLog lambda = (RewardThresholdDebugLog) create((CoroutineScope) obj, (Continuation) obj2);
        final Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption value is rethrown here, before anything is logged.
        ResultKt.throwOnFailure(obj);
        final boolean chestMode = this.$chestMode;
        final boolean redBagMode = this.$redBagMode;
        // With both flags false nothing is logged; with both true the red-bag label is used
        // because redBagMode is tested first.
        if (redBagMode || chestMode) {
            // The thresholds 5000 and 10000 and the two prefs key names are fixed text in the
            // message and are not read from any field.
            DebugLog.appendAndLog(new StringBuilder(redBagMode ? "\u5929\u5929\u5f00\u7ea2\u5305"
                    : chestMode ? "\u65f6\u957f\u5b9d\u7bb1" : "unknown").append(
                    " \u6700\u4f4e\u91d1\u5e01\u5224\u65ad: rewardedEcpmYuan=").append($rewardedEcpmYuan)
                    .append(", dhRate=").append($dhRate)
                    .append(", rewardedEcpmYuan/1000*dhRate=").append($displayedRewardCoins$1)
                    .append(", displayedRewardCoins=").append($displayedRewardCoins)
                    .append(", redBagThreshold=5000, chestThreshold=10000, redBagShowByAmount=").append($redBagShowByAmount)
                    .append(", chestShowByAmount=").append($chestShowByAmount)
                    .append(", redBagDailyFallback=").append($redBagDailyFallback)
                    .append(", chestDailyFallback=").append($chestDailyFallback)
                    .append(", redBagMinRewardCoins=").append($redBagMinRewardCoins)
                    .append(", chestMinRewardCoins=").append($chestMinRewardCoins)
                    .append(", redBagPrefsKey=daily_minimum_date, chestPrefsKey=chest_daily_minimum_date, todayKey="),
                    $todayKey, "message");
        }
        return Unit.INSTANCE;
    }
}
