/*
 * Marker interface with no members, shared by result types such as Reward.
 */
package com.zq.zqbao.feature.walker;

public interface WalkerResult {
}
