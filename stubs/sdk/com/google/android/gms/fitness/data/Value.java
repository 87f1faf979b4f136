// Stand-in for a Google Fit field value (com.google.android.gms.fitness.data.Value).
package com.google.android.gms.fitness.data;

public final class Value {
    private final int value;

    Value(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }
}
