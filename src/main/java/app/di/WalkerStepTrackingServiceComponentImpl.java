/*
 * Serves as the service-level component for WalkerStepTrackingService. It keeps only the app-wide
 * component and, when asked to inject the service, fills its five step-tracking fields from that
 * component's providers. It holds no bindings of its own, so any sharing of those objects comes
 * from the app-wide providers.
 */
package app.di;

import com.zq.zqbao.feature.walker.SensorStepTracker;
import com.zq.zqbao.feature.walker.SensorServiceHolder;
import com.zq.zqbao.feature.walker.StepSensorHub;
import com.zq.zqbao.feature.walker.WalkerDataSource;
import com.zq.zqbao.feature.walker.WalkerRepository;
import com.zq.zqbao.feature.walker.WalkerStepTrackingService;
import com.zq.zqbao.feature.walker.WalkerStepTrackingService_GeneratedInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class WalkerStepTrackingServiceComponentImpl implements WalkerStepTrackingService_GeneratedInjector, ServiceComponent, GeneratedComponent {
    public final AppComponent singletonComponent;

    public WalkerStepTrackingServiceComponentImpl(AppComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public final void injectWalkerStepTrackingService(WalkerStepTrackingService injectedInstance) {
        // Field names differ from the types they receive; for example, stepSourceProvider gets the
        // WalkerDataSource and todayStepCounterSourceProvider gets what stepCounterHostProvider
        // yields. Each result is cast from Object, so a provider bound to another type throws
        // ClassCastException on its line.
        injectedInstance.stepSourceProvider = (WalkerDataSource) singletonComponent.walkerDataSourceProvider.get();
        injectedInstance.sensorStepCounterProvider = (SensorStepTracker) singletonComponent.sensorStepTrackerProvider.get();
        injectedInstance.todayStepCounterSourceProvider = (SensorServiceHolder) singletonComponent.stepCounterHostProvider.get();
        injectedInstance.dylanStepCountProvider = (StepSensorHub) singletonComponent.stepSensorHubProvider.get();
        injectedInstance.repository = (WalkerRepository) singletonComponent.walkerRepositoryProvider.get();
    }
}
