/*
 * Binder stub for the fitness sensor service interface that passes incoming transactions to a
 * FitnessSensorService. Each handled code reads a request and a callback binder from the parcel,
 * checks that the caller's uid owns the Google Play services package, calls the matching service
 * method and sends the result back through a one-way transaction on the callback. Codes 1, 2 and 3
 * return true once the reply is sent. Any other code returns false.
 */
package app.fitness.ipc;

import android.app.AppOpsManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import fitnessipc.DataSourcesCallbackProxy;
import fitnessipc.StatusCallbackProxy;

import ipc.RemoteProxy;
import ipc.RemoteStub;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.result.DataSourcesResult;
import com.google.android.gms.fitness.service.FitnessSensorService;
import com.google.android.gms.fitness.service.FitnessSensorServiceRequest;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.fitness.zzeb;
import com.google.android.gms.internal.fitness.zzed;

import java.util.Collections;
import java.util.List;

public final class FitnessSensorServiceStub extends RemoteStub {

    public final FitnessSensorService service;

    public FitnessSensorServiceStub(FitnessSensorService service) {
        // The descriptor string passed to the base must match the one callers write as the
        // interface token.
        super("com.google.android.gms.fitness.internal.service.IFitnessSensorService", 2);
        this.service = service;
    }

    // Code 1 answers with the service's data sources, codes 2 and 3 answer with a status.
    @Override
    public final boolean onBooleanTransact(Parcel parcel, int code) throws RemoteException {
        FitnessSensorService service = this.service;
        if (code != 1) {
            RemoteProxy callback;
            if (code != 2) {
                if (code != 3) {
                    // False tells the caller that this stub does not handle the code.
                    return false;
                }
                // The request is read before the callback binder, in the order the sender wrote
                // them.
                zzed dataSourceRequest = (zzed) zac.zaa(parcel, zzed.CREATOR);
                IBinder binder = parcel.readStrongBinder();
                if (binder == null) {
                    callback = null;
                } else {
                    // If the callback object is in this process, queryLocalInterface returns it
                    // directly and no proxy is created. Otherwise the binder is wrapped in a new
                    // proxy.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.fitness.internal.IStatusCallback");
                    if (localInterface instanceof StatusCallbackProxy) {
                        callback = (StatusCallbackProxy) localInterface;
                    } else {
                        callback = new StatusCallbackProxy(binder, "com.google.android.gms.fitness.internal.IStatusCallback", 2);
                    }
                }
                zac.zab(parcel);
                service.getClass();
                int callingUid = Binder.getCallingUid();
                ((AppOpsManager) service.getSystemService("appops")).checkPackage(callingUid, "com.google.android.gms");
                DataSource dataSource = dataSourceRequest.n;
                // When onUnregister returns true the callback receives Status.RESULT_SUCCESS; otherwise it receives a
                // new status with code 13.
                if (service.onUnregister(dataSource)) {
                    Status status = Status.RESULT_SUCCESS;
                    // If no callback binder was sent, callback is null and this throws
                    // NullPointerException before any reply is built.
                    callback.getClass();
                    Parcel data = Parcel.obtain();
                    // The token lets the receiving side's interface check accept the transaction.
                    data.writeInterfaceToken(callback.descriptor);
                    // A leading int of 1 means a parcelable follows, and 0 means it is absent.
                    if (status == null) {
                        data.writeInt(0);
                    } else {
                        data.writeInt(1);
                        status.writeToParcel(data, 0);
                    }
                    try {
                        // Transaction code 1 with no reply parcel and flag 1, FLAG_ONEWAY, so the
                        // call returns without waiting for the callback to finish.
                        callback.remote.transact(1, data, null, 1);
                        return true;
                    } finally {
                        // Recycling in finally returns the parcel to the pool even when transact
                        // throws RemoteException.
                        data.recycle();
                    }
                }
                Status status = new Status(13, null, null);
                callback.getClass();
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(callback.descriptor);
                // This status is never null, so the present marker 1 is always written.
                data.writeInt(1);
                status.writeToParcel(data, 0);
                try {
                    callback.remote.transact(1, data, null, 1);
                    return true;
                } finally {
                    data.recycle();
                }
            }
            // Code 2 follows the same steps as code 3, but the reply depends on onRegister.
            FitnessSensorServiceRequest request = (FitnessSensorServiceRequest) zac.zaa(parcel, FitnessSensorServiceRequest.CREATOR);
            IBinder binder = parcel.readStrongBinder();
            if (binder == null) {
                callback = null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.fitness.internal.IStatusCallback");
                callback = localInterface instanceof StatusCallbackProxy ? (StatusCallbackProxy) localInterface : new StatusCallbackProxy(binder, "com.google.android.gms.fitness.internal.IStatusCallback", 2);
            }
            zac.zab(parcel);
            service.getClass();
            int callingUid = Binder.getCallingUid();
            ((AppOpsManager) service.getSystemService("appops")).checkPackage(callingUid, "com.google.android.gms");
            if (service.onRegister(request)) {
                Status status = Status.RESULT_SUCCESS;
                callback.getClass();
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(callback.descriptor);
                if (status == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    status.writeToParcel(data, 0);
                }
                try {
                    callback.remote.transact(1, data, null, 1);
                    return true;
                } finally {
                    data.recycle();
                }
            }
            Status status = new Status(13, null, null);
            callback.getClass();
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(callback.descriptor);
            data.writeInt(1);
            status.writeToParcel(data, 0);
            try {
                callback.remote.transact(1, data, null, 1);
                return true;
            } finally {
                data.recycle();
            }
        }
        // Code 1: the reply carries the list from onFindDataSources with Status.RESULT_SUCCESS.
        zzeb dataSourcesRequest = (zzeb) zac.zaa(parcel, zzeb.CREATOR);
        IBinder binder = parcel.readStrongBinder();
        RemoteProxy callback;
        if (binder == null) {
            callback = null;
        } else {
            // Code 1 replies on the data-sources callback interface, not the status callback used
            // by codes 2 and 3.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.fitness.internal.IDataSourcesCallback");
            callback = localInterface instanceof DataSourcesCallbackProxy ? (DataSourcesCallbackProxy) localInterface : new DataSourcesCallbackProxy(binder, "com.google.android.gms.fitness.internal.IDataSourcesCallback", 2);
        }
        zac.zab(parcel);
        service.getClass();
        int callingUid = Binder.getCallingUid();
        ((AppOpsManager) service.getSystemService("appops")).checkPackage(callingUid, "com.google.android.gms");
        // The list is wrapped as a read-only view, so onFindDataSources cannot change it; any
        // attempt throws UnsupportedOperationException.
        List dataTypes = Collections.unmodifiableList(dataSourcesRequest.n);
        List dataSources = service.onFindDataSources(dataTypes);
        // The status is always success, even when the service returns an empty list.
        Parcelable result = new DataSourcesResult(dataSources, Status.RESULT_SUCCESS);
        callback.getClass();
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(callback.descriptor);
        // The result is always non-null, so the present marker 1 is always written before it.
        data.writeInt(1);
        result.writeToParcel(data, 0);
        try {
            callback.remote.transact(1, data, null, 1);
            return true;
        } finally {
            data.recycle();
        }
    }
}
