// Stand-in for a Google Fit data source (com.google.android.gms.fitness.data.DataSource): a stream name in a parcel.
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataSource implements Parcelable {
    public static final Creator<DataSource> CREATOR = new Creator<DataSource>() {
        @Override
        public DataSource createFromParcel(Parcel source) {
            return new DataSource(source.readString());
        }

        @Override
        public DataSource[] newArray(int size) {
            return new DataSource[size];
        }
    };

    private final String streamName;

    public DataSource(String streamName) {
        this.streamName = streamName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the stream name is written, while the real data source parcels more fields.
        dest.writeString(streamName);
    }
}
