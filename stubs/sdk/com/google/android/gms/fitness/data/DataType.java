// Stand-in for a Google Fit data type (com.google.android.gms.fitness.data.DataType).
package com.google.android.gms.fitness.data;

public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("https://www.googleapis.com/auth/fitness.activity.read");

    public final String readScope;

    private DataType(String readScope) {
        this.readScope = readScope;
    }
}
