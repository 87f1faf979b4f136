/*
 * Singleton loading page state. equals accepts any LoadingState, toString gives "Loading", and
 * hashCode is a fixed constant, so equal instances hash alike.
 */
package com.solnoza.xfxsjsb.feature.main;

public final class LoadingState extends PageState {
    public static final LoadingState INSTANCE = new LoadingState();

    @Override
    public final String toString() {
        return "Loading";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof LoadingState;
    }

    @Override
    public final int hashCode() {
        return 300265247;
    }
}
