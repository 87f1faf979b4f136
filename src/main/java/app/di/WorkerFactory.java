/*
 * Creates WorkManager workers through Hilt's work integration, with one class covering three
 * worker types chosen by workerKind at construction. Each create call reads the app-wide component
 * from the ProviderFactory and builds a new worker. It passes the context and parameters
 * WorkManager supplies, along with the worker's repository or socket helper and the app
 * preferences.
 */
package app.di;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.settings.AppPreferences;

import com.zq.zqbao.data.remote.websocket.SocketHelper;
import com.zq.zqbao.feature.fuli.DesktopWidgetRefreshWorker;
import com.zq.zqbao.feature.fuli.DesktopWidgetRewardWorker;
import com.zq.zqbao.feature.fuli.FuliRepositoryImpl;
import com.zq.zqbao.service.WebSocketKeepAliveWorker;

public final class WorkerFactory implements WorkerAssistedFactory {
    /**
     * 0 makes DesktopWidgetRefreshWorker, 1 makes DesktopWidgetRewardWorker, and any other value
     * makes WebSocketKeepAliveWorker.
     */
    public final int workerKind;
    public final ProviderFactory componentImpl;

    public WorkerFactory(ProviderFactory providerFactory, int kind) {
        workerKind = kind;
        componentImpl = providerFactory;
    }

    @Override
    public final ListenableWorker create(Context context, WorkerParameters workerParams) {
        switch (workerKind) {
            case 0:
                {
                    // The component is read when a worker is made, not at construction, so
                    // ProviderFactory.module only has to be set before the first create call.
                    AppComponent module = componentImpl.module;
                    return new DesktopWidgetRefreshWorker(context, workerParams, (FuliRepositoryImpl) module.fuliRepositoryImplProvider.get(), (AppPreferences) module.appPreferencesProvider.get());
                }
            case 1:
                {
                    AppComponent module = componentImpl.module;
                    return new DesktopWidgetRewardWorker(context, workerParams, (FuliRepositoryImpl) module.fuliRepositoryImplProvider.get(), (AppPreferences) module.appPreferencesProvider.get());
                }
            // The default case catches every kind other than 0 and 1, so an unknown kind still
            // yields a WebSocketKeepAliveWorker rather than an error.
            default:
                {
                    AppComponent module = componentImpl.module;
                    return new WebSocketKeepAliveWorker(context, workerParams, (SocketHelper) module.socketHelperProvider.get(), (AppPreferences) module.appPreferencesProvider.get());
                }
        }
    }
}
