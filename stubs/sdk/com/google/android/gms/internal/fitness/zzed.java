// Stand-in for Google Fit's internal sensor unregister request (com.google.android.gms.internal.fitness.zzed): its data source, field n as the binder stub reads it.
package com.google.android.gms.internal.fitness;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.DataSource;

public final class zzed implements Parcelable {
    public static final Creator<zzed> CREATOR = new Creator<zzed>() {
        @Override
        public zzed createFromParcel(Parcel source) {
            return new zzed(DataSource.CREATOR.createFromParcel(source));
        }

        @Override
        public zzed[] newArray(int size) {
            return new zzed[size];
        }
    };

    public final DataSource n;

    public zzed(DataSource dataSource) {
        this.n = dataSource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        n.writeToParcel(dest, flags);
    }
}
