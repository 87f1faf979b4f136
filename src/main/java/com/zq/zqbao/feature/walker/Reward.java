/*
 * Result value that carries a coin count. Equality and hashing use only coins, so two rewards with
 * the same count compare equal.
 */
package com.zq.zqbao.feature.walker;

public final class Reward implements WalkerResult {
    public final long coins;
    public Reward(long coins) {
        this.coins = coins;
    }
    public final String toString() { return "Reward(coins=" + this.coins + ")"; }
    public final int hashCode() { return Long.hashCode(this.coins); }
    public final boolean equals(Object other) { return this == other || (other instanceof Reward && this.coins == ((Reward)other).coins); }
}
