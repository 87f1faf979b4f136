/*
 * Value object for one coin reward effect: a token, the amount earned and the balance. equals,
 * hashCode and toString are all built from these three fields.
 */
package com.zq.zqbao.feature.question;

public final class AnswerCoinRewardEffect {

    public final long token;

    public final double coinAmount;

    public final double coinBalance;

    public AnswerCoinRewardEffect(long j, double d, double d2) {
        this.token = j;
        this.coinAmount = d;
        this.coinBalance = d2;
    }

    /** The token under the name the tap that clears the effect compares. */
    public final long getId() {
        return this.token;
    }

    @Override
    public final int hashCode() {
        // Combines as (hash(token) * 31 + hash(coinAmount)) * 31 + hash(coinBalance), so it
        // matches equals field for field.
        return Double.hashCode(this.coinBalance) + (Long.hashCode(this.token) * 31 + Double.hashCode(this.coinAmount)) * 31;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnswerCoinRewardEffect)) {
            return false;
        }
        AnswerCoinRewardEffect answerCoinRewardEffect = (AnswerCoinRewardEffect) obj;
        // Double.compare treats two NaN values as equal and keeps 0.0 and -0.0 apart, which stays
        // in step with Double.hashCode.
        return this.token == answerCoinRewardEffect.token && Double.compare(this.coinAmount, answerCoinRewardEffect.coinAmount) == 0 && Double.compare(this.coinBalance, answerCoinRewardEffect.coinBalance) == 0;
    }

    @Override
    public final String toString() {
        return "AnswerCoinRewardEffect(token=" + this.token + ", coinAmount=" + this.coinAmount + ", coinBalance=" + this.coinBalance + ")";
    }
}
