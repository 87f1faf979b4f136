// Stand-in for Google Fit's data-source lookup answer (com.google.android.gms.fitness.result.DataSourcesResult): the sources and a status, in a parcel.
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSource;

import java.util.List;

/**
 * Declares no CREATOR, so it can be written to a parcel but not read back.
 */
public final class DataSourcesResult implements Parcelable {
    private final List<DataSource> dataSources;
    private final Status status;

    public DataSourcesResult(List<DataSource> dataSources, Status status) {
        this.dataSources = dataSources;
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(dataSources);
        status.writeToParcel(dest, flags);
    }
}
