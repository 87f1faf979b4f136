/*
 * Singleton idle page state. equals accepts any IdleState, toString gives "Idle", and hashCode is
 * a fixed constant, so equal instances hash alike.
 */
package com.solnoza.xfxsjsb.feature.main;

public final class IdleState extends PageState {
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final String toString() {
        return "Idle";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof IdleState;
    }

    @Override
    public final int hashCode() {
        return -1761413935;
    }
}
