// Stand-in for a Google Fit data point (com.google.android.gms.fitness.data.DataPoint).
package com.google.android.gms.fitness.data;

import java.util.HashMap;
import java.util.Map;

public final class DataPoint {
    private final Map<Field, Value> values = new HashMap<>();

    public Value getValue(Field field) {
        // Any field gives a stored Value of 0 here; Google Fit throws for a field outside the
        // point's data type.
        Value value = values.get(field);
        if (value == null) {
            value = new Value(0);
            values.put(field, value);
        }
        return value;
    }
}
