/*
 * Server-side Binder base whose onTransact checks the caller's interface descriptor and then
 * routes each call according to kind. Kinds 0 to 2 pass the parcel to a hook: dispatchTransact,
 * handleExtraTransact or the abstract onBooleanTransact. The default kind, which the no-argument
 * constructor picks, decodes Google Play services sign-in callbacks by transaction code. The
 * two-argument constructor registers this object as the local interface for its descriptor, so
 * queryLocalInterface with that descriptor returns the object itself.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

public abstract class RemoteStub extends Binder implements IInterface {
    /**
     * Fixed at construction: 3 from the no-argument constructor, otherwise the value passed in.
     * Any value other than 0, 1 or 2 takes the sign-in decoding path.
     */
    public final int kind;

    public RemoteStub() {
        this.kind = 3;
    }

    @Override
    public final IBinder asBinder() {
        switch (this.kind) {
            case 0:
                return this;
            case 1:
                return this;
            case 2:
                return this;
            default:
                return this;
        }
    }

    /**
     * Hook for kind 1. The base version returns false, which reports the transaction as not
     * handled.
     */
    public boolean handleExtraTransact(int i, Parcel parcel, Parcel parcel2) {
        return false;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (this.kind) {
            case 0:
                // Codes above 16777215 (IBinder.LAST_CALL_TRANSACTION) are system transactions.
                // They go to Binder's own handler first, and a code it does not handle reaches the
                // hook without a descriptor check. Codes at or below that limit must carry this
                // stub's descriptor, or enforceInterface throws SecurityException.
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return dispatchTransact(i, parcel, parcel2);
            case 1:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return handleExtraTransact(i, parcel, parcel2);
            case 2:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                // Unlike the other hooks, this one takes the parcel first and the code second.
                return onBooleanTransact(parcel, i);
            default:
                // Starts true and is cleared only for code 5 and unknown codes.
                boolean z = true;
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return z;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                // Each handled code reads its arguments through zac.zaa, using each type's
                // CREATOR, in the order the sender wrote them, and then calls zac.zab on the
                // parcel.
                switch (i) {
                    case 3:
                        ConnectionResult connectionResult = (ConnectionResult) zac.zaa(parcel, ConnectionResult.CREATOR);
                        zaa zaaVar = (zaa) zac.zaa(parcel, zaa.CREATOR);
                        zac.zab(parcel);
                        break;
                    case 4:
                        Status status = (Status) zac.zaa(parcel, Status.CREATOR);
                        zac.zab(parcel);
                        break;
                    // Code 5 is treated like an unknown code: nothing is read and false is
                    // returned, so no reply header is written.
                    case 5:
                    default:
                        z = false;
                        break;
                    case 6:
                        Status status2 = (Status) zac.zaa(parcel, Status.CREATOR);
                        zac.zab(parcel);
                        break;
                    case 7:
                        Status status3 = (Status) zac.zaa(parcel, Status.CREATOR);
                        GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) zac.zaa(parcel, GoogleSignInAccount.CREATOR);
                        zac.zab(parcel);
                        break;
                    // The zak argument is read and zac.zab is called before the cast, so a failed
                    // cast happens only after the parcel has been consumed.
                    case 8:
                        zak zakVar = (zak) zac.zaa(parcel, zak.CREATOR);
                        zac.zab(parcel);
                        // Code 8 assumes this stub is the sign-in client zact, so any other subclass on this path
                        // throws ClassCastException. zact.zab posts the result as a task rather
                        // than handled inline.
                        zact signInClient = (zact) (Object) this;
                        signInClient.zab(zakVar);
                        break;
                    case 9:
                        zag zagVar = (zag) zac.zaa(parcel, zag.CREATOR);
                        zac.zab(parcel);
                        break;
                }
                // Only handled codes get the no-exception header. A readException on the calling
                // side, as in RemoteProxy.transactAndCheck, expects this header first in the
                // reply.
                if (z) {
                    parcel2.writeNoException();
                }
                return z;
        }
    }

    /**
     * Ties this object to the descriptor, so getInterfaceDescriptor returns it and
     * enforceInterface checks incoming calls against it.
     */
    public RemoteStub(String str, int i) {
        this.kind = i;
        attachInterface(this, str);
    }

    /**
     * Hook for kind 0. The base version returns false, so the call counts as unhandled unless a
     * subclass overrides this.
     */
    public boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2) {
        return false;
    }

    /**
     * Hook for kind 2 that every subclass must supply. Its boolean return value becomes the result
     * of onTransact.
     */
    public abstract boolean onBooleanTransact(Parcel parcel, int i) throws RemoteException;
}
