/*
 * Client-side Binder proxy base that holds a remote IBinder and an interface descriptor.
 * transactAndCheck sends a prepared request parcel under a given code. It rethrows any exception
 * the remote side wrote into the reply and recycles both parcels.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {
    public final int kind;
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder iBinder, String str, int i) {
        this.kind = i;
        this.remote = iBinder;
        this.descriptor = str;
    }

    @Override
    public final IBinder asBinder() {
        // Every kind returns the same remote binder.
        switch (this.kind) {
            case 0:
                return this.remote;
            case 1:
                return this.remote;
            default:
                return this.remote;
        }
    }

    /**
     * The caller hands over the request parcel: it is recycled here whether or not the call
     * throws, so it must not be used afterwards. Flag 0 makes the call synchronous, so the reply
     * is filled in before readException runs.
     */
    public void transactAndCheck(Parcel obtain, int i) throws RemoteException {
        Parcel obtain2 = Parcel.obtain();
        try {
            this.remote.transact(i, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain.recycle();
            obtain2.recycle();
        }
    }
}
