/*
 * Marker interface with no members, so different effect types can share one type.
 */
package com.zq.zqbao.feature.walker;

public interface WalkerEffect {
}
