// Stand-in for Google Fit's sensor-service base (com.google.android.gms.fitness.service.FitnessSensorService): a bound service answering through app.fitness.ipc.FitnessSensorServiceStub.
package com.google.android.gms.fitness.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.fitness.ipc.FitnessSensorServiceStub;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.List;

public abstract class FitnessSensorService extends Service {
    private FitnessSensorServiceStub stub;

    @Override
    public void onCreate() {
        super.onCreate();
        stub = new FitnessSensorServiceStub(this);
    }

    /**
     * Binds for any intent; Google Fit's class returns null unless the action is its service
     * interface.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return stub.asBinder();
    }

    public abstract List<DataSource> onFindDataSources(List<DataType> dataTypes);

    public abstract boolean onRegister(FitnessSensorServiceRequest request);

    public abstract boolean onUnregister(DataSource dataSource);
}
