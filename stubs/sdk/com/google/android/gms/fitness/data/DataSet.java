// Stand-in for a Google Fit data set (com.google.android.gms.fitness.data.DataSet).
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataSet {
    private final List<DataPoint> dataPoints = new ArrayList<>();

    public DataSet() {
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}
