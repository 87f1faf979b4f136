// Stand-in for Google Fit's internal IDataSourcesCallback binder proxy (play-services-fitness): the caller's callback binder under ipc.RemoteProxy.
package fitnessipc;

import android.os.IBinder;

import ipc.RemoteProxy;

public final class DataSourcesCallbackProxy extends RemoteProxy {
    public DataSourcesCallbackProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
    }
}
