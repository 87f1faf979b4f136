package com.zq.zqbao.feature.walker;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/** Hilt's injector for WalkerStepTrackingService, implemented by its service component. */
@InstallIn(ServiceComponent.class)
@GeneratedEntryPoint
public interface WalkerStepTrackingService_GeneratedInjector {
    void injectWalkerStepTrackingService(WalkerStepTrackingService service);
}
