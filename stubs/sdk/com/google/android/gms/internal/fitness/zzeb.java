// Stand-in for Google Fit's internal data-source lookup request (com.google.android.gms.internal.fitness.zzeb): the asked data types, field n as the binder stub reads it.
package com.google.android.gms.internal.fitness;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

public final class zzeb implements Parcelable {
    public static final Creator<zzeb> CREATOR = new Creator<zzeb>() {
        @Override
        public zzeb createFromParcel(Parcel source) {
            return new zzeb(new ArrayList<>());
        }

        @Override
        public zzeb[] newArray(int size) {
            return new zzeb[size];
        }
    };

    public final List<DataType> n;

    public zzeb(List<DataType> dataTypes) {
        this.n = dataTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
