/*
 * Exposes PushModule's reporter binding as one static method, so a graph wired by hand can build
 * the reporter without a component.
 */
package com.zq.zqbao.push.di;

import app.settings.AppPreferences;
import com.zq.zqbao.data.remote.api.ApiService;
import com.zq.zqbao.push.token.PushTokenReporter;
import dagger.internal.Preconditions;

/** The provider of PushModule's reporter, as app/di's hand-written graph calls it. */
public final class PushModule_ProvidePushTokenReporterFactory {
    private PushModule_ProvidePushTokenReporterFactory() {
    }

    public static PushTokenReporter providePushTokenReporter(ApiService apiService, AppPreferences appPreferences) {
        // Throws if the module returns null, so callers never receive a null reporter.
        return Preconditions.checkNotNullFromProvides(PushModule.INSTANCE.providePushTokenReporter(apiService, appPreferences));
    }
}
