// Stand-in for Google Fit's sensor registration request (com.google.android.gms.fitness.service.FitnessSensorServiceRequest): its data source, read from the request parcel.
package com.google.android.gms.fitness.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.DataSource;

public final class FitnessSensorServiceRequest implements Parcelable {
    public static final Creator<FitnessSensorServiceRequest> CREATOR = new Creator<FitnessSensorServiceRequest>() {
        @Override
        public FitnessSensorServiceRequest createFromParcel(Parcel source) {
            // Reads only a data source, while the real request also carries sampling settings.
            return new FitnessSensorServiceRequest(DataSource.CREATOR.createFromParcel(source));
        }

        @Override
        public FitnessSensorServiceRequest[] newArray(int size) {
            return new FitnessSensorServiceRequest[size];
        }
    };

    private final DataSource dataSource;

    public FitnessSensorServiceRequest(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dataSource.writeToParcel(dest, flags);
    }
}
