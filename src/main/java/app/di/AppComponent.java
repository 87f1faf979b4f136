/*
 * Assembles the application's provider graph: the constructor creates one provider for each
 * integer id from 0 to 56, most through Outlines.cachedProvider and three through SingleCheck, and
 * routes id 1 through a DelegateFactory that is filled in partway through. A later block stores
 * those same provider objects under further names, so several fields share one id. The accessors
 * and injectTikuApplication call get() on these providers and cast the results. The two builder
 * methods pass this component into new child-component builders. All provider fields are final and
 * set only in the constructor.
 */
package app.di;

import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import app.ad.AdHelper;
import app.builders.ServiceComponentBuilderImpl;
import app.builders.SwitchingComponentBuilder;
import app.common.Outlines;
import coil3.ImageLoader;
import app.settings.AppPreferences;
import app.wechat.WechatManager;

import com.solnoza.xfxsjsb.TikuApplication;
import com.zq.zqbao.data.remote.websocket.SocketHelper;
import com.zq.zqbao.push.token.PushTokenReporter;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Set;
import javax.inject.Provider;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.SingleCheck;

/**
 * Extends AppComponentEntryPoint and overrides its accessors, the application injector and the two
 * builder factories; every provider the constructor creates receives this instance.
 */
public final class AppComponent extends AppComponentEntryPoint {

  /**
   * The same object as this, handed to the child builders made by retainedComponentBuilder and
   * serviceComponentBuilder.
   */
  public final AppComponent self = this;

  /**
   * Module passed to the constructor; applicationContextModule holds the same reference.
   */
  public final ApplicationContextModule contextModule;

  /**
   * Id 4. Returned unresolved by getNetworkHelperProvider, aliased as appPreferencesProvider, and
   * resolved and cast to AppPreferences in injectTikuApplication.
   */
  public final Provider networkHelperProvider;

  /**
   * Id 0, created only after setDelegate has filled the id 1 placeholder.
   */
  public final Provider accountProvider;

  /**
   * Placeholder for id 1, empty until setDelegate in the constructor; okHttpClientProvider is the
   * same object.
   */
  public final DelegateFactory activityRetainedComponentContext;

  /**
   * Id 13, resolved on each call of getWechatManager, wechatManager and injectTikuApplication.
   */
  public final Provider wechatManagerProvider;

  public final Provider adHelperProvider;

  /**
   * Id 7, also exposed as retrofitProvider.
   */
  public final Provider viewModelStoreProvider;

  /**
   * Id 6, also exposed as apiServiceProvider; the worker factory built in injectTikuApplication
   * does not come from this field.
   */
  public final Provider workerFactoryProvider;

  /**
   * Id 5; returned unresolved by getSocketHelperProvider and resolved to a SocketHelper during
   * application injection.
   */
  public final Provider socketHelperProvider;

  /**
   * Id 3, also exposed as tokenAuthenticatorProvider.
   */
  public final Provider tokenManagerProvider;

  /**
   * Id 2, also exposed as apiErrorToastInterceptorProvider.
   */
  public final Provider businessResponseInterceptorProvider;

  /**
   * Id 18; resolved once per injectTikuApplication call and cast to PushTokenReporter.
   */
  public final Provider pushTokenReporterProvider;

  public final Provider deviceHeaderInterceptorProvider;

  public final Provider signInterceptorProvider;

  public final Provider gsonProvider;

  public final Provider dispatcherProvider;

  public final Provider httpLoggingInterceptorProvider;

  public final Provider fuliRepositoryProvider;

  /**
   * Id 14; its key in the injectTikuApplication worker map is the DesktopWidgetRefreshWorker class
   * name.
   */
  public final Provider desktopWidgetRefreshWorkerProvider;

  /**
   * Id 16, mapped under the DesktopWidgetRewardWorker class name.
   */
  public final Provider desktopWidgetRewardWorkerProvider;

  /**
   * Id 17, mapped under the WebSocketKeepAliveWorker class name.
   */
  public final Provider webSocketKeepAliveWorkerProvider;

  public final Provider notificationProvider;

  /**
   * Id 21, shared by adReportRepositoryProvider and rewardedAdPromptCenterProvider, so all three
   * names resolve the same binding.
   */
  public final Provider cacheProvider;

  public final Provider workManagerProvider;

  public final Provider fileProvider;

  /**
   * Id 24, shared by adManagerProvider and groMoreAdManagerProvider.
   */
  public final Provider alarmProvider;

  /**
   * Id 25, shared by fuliRepository2Provider and fuliRepositoryImplProvider.
   */
  public final Provider locationProvider;

  public final Provider clipboardProvider;

  public final Provider agentRepositoryProvider;

  public final Provider eventReporterProvider;

  public final Provider userRepositoryProvider;

  public final Provider audioProvider;

  public final Provider cameraProvider;

  public final Provider caipuRepositoryProvider;

  public final Provider adFlowManagerProvider;

  public final Provider eatRepositoryProvider;

  public final Provider feedbackRepositoryProvider;

  public final Provider foodRepositoryProvider;

  public final Provider gameAdControllerProvider;

  public final Provider crashReporterProvider;

  public final Provider takudPlacementRepositoryProvider;

  public final Provider questionRepositoryProvider;

  public final Provider themeManagerProvider;

  public final Provider versionRepositoryProvider;

  public final Provider sleepRepositoryProvider;

  public final Provider deviceInfoCollectorProvider;

  public final Provider activateRepositoryProvider;

  /**
   * Id 46, also walkerRepositoryProvider; application injection fills imageLoader from
   * accountProvider instead.
   */
  public final Provider imageLoaderProvider;

  public final Provider lifecycleProvider;

  public final Provider browserProvider;

  public final Provider shareProvider;

  public final Provider downloadProvider;

  public final Provider uploadProvider;

  public final Provider mediaProvider;

  public final Provider wechatGroupRepositoryProvider;


  // The names ProviderFactory and the activity component read, each the provider of that binding's id.
  public final ApplicationContextModule applicationContextModule;

  /**
   * Not its own provider: the id 1 DelegateFactory under another name.
   */
  public final Provider okHttpClientProvider;

  public final Provider apiErrorToastInterceptorProvider;

  public final Provider tokenAuthenticatorProvider;

  public final Provider appPreferencesProvider;

  public final Provider apiServiceProvider;

  public final Provider retrofitProvider;

  public final Provider authInterceptorProvider;

  public final Provider retryInterceptorProvider;

  public final Provider userStatusInterceptorProvider;

  public final Provider loggingInterceptorProvider;

  public final Provider bgMusicManagerProvider;

  public final Provider adReportRepositoryProvider;

  public final Provider rewardedAdPromptCenterProvider;

  public final Provider adPlacementRepositoryProvider;

  public final Provider flowContextCacheProvider;

  public final Provider adManagerProvider;

  public final Provider groMoreAdManagerProvider;

  public final Provider fuliRepository2Provider;

  public final Provider themeControllerProvider;

  public final Provider userDaoProvider;

  public final Provider appDatabaseProvider;

  public final Provider takuAdManagerProvider;

  public final Provider takuPlacementRepositoryProvider;

  public final Provider soundEffectManagerProvider;

  public final Provider walkerRepositoryProvider;

  public final Provider walkerDataSourceProvider;

  public final Provider stepSensorSourceProvider;

  public final Provider stepRecordStoreProvider;

  public final Provider stepNotifierProvider;

  public final Provider stepSchedulerProvider;

  public final Provider stepPermissionCheckerProvider;

  public final Provider fuliRepositoryImplProvider;

  public final Provider sensorStepTrackerProvider;

  public final Provider stepCounterHostProvider;

  public final Provider stepSensorHubProvider;

  /**
   * Creates providers for ids 0 through 56, each id exactly once, and calls get() on none of them;
   * statement order matters only around the DelegateFactory and for the alias assignments at the
   * end.
   */
  public AppComponent(ApplicationContextModule applicationContextModuleParam) {
    this.contextModule = applicationContextModuleParam;
    this.networkHelperProvider = Outlines.cachedProvider(this, 4);
    // Left empty until the setDelegate call below; a get() on it before then throws
    // IllegalStateException.
    this.activityRetainedComponentContext = new DelegateFactory();
    this.viewModelStoreProvider = Outlines.cachedProvider(this, 7);
    this.workerFactoryProvider = Outlines.cachedProvider(this, 6);
    this.socketHelperProvider = Outlines.cachedProvider(this, 5);
    this.tokenManagerProvider = Outlines.cachedProvider(this, 3);
    this.businessResponseInterceptorProvider = Outlines.cachedProvider(this, 2);
    this.deviceHeaderInterceptorProvider = Outlines.cachedProvider(this, 8);
    this.signInterceptorProvider = Outlines.cachedProvider(this, 9);
    this.gsonProvider = Outlines.cachedProvider(this, 10);
    this.dispatcherProvider = Outlines.cachedProvider(this, 11);
    this.httpLoggingInterceptorProvider = Outlines.cachedProvider(this, 12);
    // The delegate accepts its provider only once; a second assignment throws
    // IllegalStateException.
    DelegateFactory.setDelegate(this.activityRetainedComponentContext, Outlines.cachedProvider(this, 1));
    this.accountProvider = Outlines.cachedProvider(this, 0);
    this.wechatManagerProvider = Outlines.cachedProvider(this, 13);
    this.fuliRepositoryProvider = Outlines.cachedProvider(this, 15);
    // These three use SwitchingProvider wrapped by SingleCheck.provider rather than Outlines.cachedProvider.
    // That is why ids 14, 16 and 17 are missing from the cachedProvider sequence. They are the
    // same providers placed in the worker map in injectTikuApplication.
    this.desktopWidgetRefreshWorkerProvider = SingleCheck.provider(new ProviderFactory(this, 14));
    this.desktopWidgetRewardWorkerProvider = SingleCheck.provider(new ProviderFactory(this, 16));
    this.webSocketKeepAliveWorkerProvider = SingleCheck.provider(new ProviderFactory(this, 17));
    this.pushTokenReporterProvider = Outlines.cachedProvider(this, 18);
    this.adHelperProvider = Outlines.cachedProvider(this, 19);
    this.notificationProvider = Outlines.cachedProvider(this, 20);
    this.cacheProvider = Outlines.cachedProvider(this, 21);
    this.fileProvider = Outlines.cachedProvider(this, 23);
    this.workManagerProvider = Outlines.cachedProvider(this, 22);
    this.alarmProvider = Outlines.cachedProvider(this, 24);
    this.locationProvider = Outlines.cachedProvider(this, 25);
    this.clipboardProvider = Outlines.cachedProvider(this, 26);
    this.agentRepositoryProvider = Outlines.cachedProvider(this, 27);
    this.eventReporterProvider = Outlines.cachedProvider(this, 28);
    this.cameraProvider = Outlines.cachedProvider(this, 31);
    this.audioProvider = Outlines.cachedProvider(this, 30);
    this.userRepositoryProvider = Outlines.cachedProvider(this, 29);
    this.caipuRepositoryProvider = Outlines.cachedProvider(this, 32);
    this.adFlowManagerProvider = Outlines.cachedProvider(this, 33);
    this.eatRepositoryProvider = Outlines.cachedProvider(this, 34);
    this.feedbackRepositoryProvider = Outlines.cachedProvider(this, 35);
    this.foodRepositoryProvider = Outlines.cachedProvider(this, 36);
    this.takudPlacementRepositoryProvider = Outlines.cachedProvider(this, 39);
    this.crashReporterProvider = Outlines.cachedProvider(this, 38);
    this.gameAdControllerProvider = Outlines.cachedProvider(this, 37);
    this.questionRepositoryProvider = Outlines.cachedProvider(this, 40);
    this.themeManagerProvider = Outlines.cachedProvider(this, 41);
    this.versionRepositoryProvider = Outlines.cachedProvider(this, 42);
    this.activateRepositoryProvider = Outlines.cachedProvider(this, 43);
    this.sleepRepositoryProvider = Outlines.cachedProvider(this, 44);
    this.deviceInfoCollectorProvider = Outlines.cachedProvider(this, 45);
    this.imageLoaderProvider = Outlines.cachedProvider(this, 46);
    this.browserProvider = Outlines.cachedProvider(this, 48);
    this.shareProvider = Outlines.cachedProvider(this, 49);
    this.downloadProvider = Outlines.cachedProvider(this, 50);
    this.uploadProvider = Outlines.cachedProvider(this, 51);
    this.mediaProvider = Outlines.cachedProvider(this, 52);
    this.lifecycleProvider = Outlines.cachedProvider(this, 47);
    this.wechatGroupRepositoryProvider = Outlines.cachedProvider(this, 53);
    // Second name for the constructor's module, not a copy.
    this.applicationContextModule = contextModule;
    // This and the following lines read blank final fields by simple name, which Java allows only
    // after those fields are assigned, so any new alias must sit below the line that sets its
    // source. This one shares the DelegateFactory, so its get() resolves the id 1 provider set
    // above.
    this.okHttpClientProvider = activityRetainedComponentContext;
    // Example: apiErrorToastInterceptorProvider and businessResponseInterceptorProvider are now
    // one object, so get() on either resolves id 2.
    this.apiErrorToastInterceptorProvider = businessResponseInterceptorProvider;
    this.tokenAuthenticatorProvider = tokenManagerProvider;
    this.appPreferencesProvider = networkHelperProvider;
    this.apiServiceProvider = workerFactoryProvider;
    this.retrofitProvider = viewModelStoreProvider;
    this.authInterceptorProvider = deviceHeaderInterceptorProvider;
    this.retryInterceptorProvider = gsonProvider;
    this.userStatusInterceptorProvider = dispatcherProvider;
    this.loggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.bgMusicManagerProvider = notificationProvider;
    this.adReportRepositoryProvider = cacheProvider;
    // Same provider as the line above: both names resolve id 21.
    this.rewardedAdPromptCenterProvider = cacheProvider;
    this.adPlacementRepositoryProvider = workManagerProvider;
    this.flowContextCacheProvider = fileProvider;
    this.adManagerProvider = alarmProvider;
    // Same provider as adManagerProvider: both resolve id 24.
    this.groMoreAdManagerProvider = alarmProvider;
    this.fuliRepository2Provider = locationProvider;
    this.themeControllerProvider = clipboardProvider;
    this.userDaoProvider = audioProvider;
    this.appDatabaseProvider = cameraProvider;
    this.takuAdManagerProvider = crashReporterProvider;
    // Takes takudPlacementRepositoryProvider (id 39); the two names differ by one letter but hold
    // one provider.
    this.takuPlacementRepositoryProvider = takudPlacementRepositoryProvider;
    this.soundEffectManagerProvider = themeManagerProvider;
    this.walkerRepositoryProvider = imageLoaderProvider;
    this.walkerDataSourceProvider = lifecycleProvider;
    this.stepSensorSourceProvider = browserProvider;
    this.stepRecordStoreProvider = shareProvider;
    this.stepNotifierProvider = downloadProvider;
    this.stepSchedulerProvider = uploadProvider;
    this.stepPermissionCheckerProvider = mediaProvider;
    // A second alias of locationProvider (id 25), alongside fuliRepository2Provider.
    this.fuliRepositoryImplProvider = locationProvider;
    // The step service's own step readers (WalkerStepTrackingServiceComponentImpl injects them).
    this.sensorStepTrackerProvider = Outlines.cachedProvider(this, 54);
    this.stepCounterHostProvider = Outlines.cachedProvider(this, 55);
    this.stepSensorHubProvider = Outlines.cachedProvider(this, 56);
  }

  /**
   * Hands out the provider itself, so callers choose when to call get().
   */
  @Override
  public Provider getNetworkHelperProvider() {
    return networkHelperProvider;
  }

  @Override
  public Provider getSocketHelperProvider() {
    return socketHelperProvider;
  }

  /**
   * Calls get() on every call and casts the result; a provider yielding another type fails here
   * with ClassCastException.
   */
  @Override
  public WechatManager getWechatManager() {
    return (WechatManager) wechatManagerProvider.get();
  }

  /** FuliEntryPoint's accessor for the same binding (the welfare task jumps' mini-program launch). */
  @Override
  public WechatManager wechatManager() {
    return getWechatManager();
  }

  /**
   * Contributes no Boolean values; the returned set is always empty.
   */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return ImmutableSet.of();
  }

  /**
   * Assigns seven application fields in order. Six come from get() on a provider, while
   * workerFactory is built from a map holding the three worker providers themselves, so this
   * method calls get() on none of them.
   */
  @Override
  public void injectTikuApplication(TikuApplication injectInstance) {
    // Field names and provider names differ. imageLoader comes from accountProvider (id 0) and
    // wechatManager from wechatManagerProvider (id 13). A provider yielding another type fails here with
    // ClassCastException.
    injectInstance.imageLoader = (ImageLoader) accountProvider.get();
    injectInstance.wechatManager = (WechatManager) wechatManagerProvider.get();
    // Keys are worker class names, each mapped to its worker's provider.
    injectInstance.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(ImmutableMap.of(
        "com.zq.zqbao.feature.fuli.DesktopWidgetRefreshWorker", desktopWidgetRefreshWorkerProvider,
        "com.zq.zqbao.feature.fuli.DesktopWidgetRewardWorker", desktopWidgetRewardWorkerProvider,
        "com.zq.zqbao.service.WebSocketKeepAliveWorker", webSocketKeepAliveWorkerProvider));
    injectInstance.pushTokenReporter = (PushTokenReporter) pushTokenReporterProvider.get();
    // appPreferences comes from networkHelperProvider (id 4) and adHelper from adHelperProvider
    // (id 19). Each cast must match that provider's result.
    injectInstance.appPreferences = (AppPreferences) networkHelperProvider.get();
    injectInstance.adHelper = (AdHelper) adHelperProvider.get();
    injectInstance.socketHelper = (SocketHelper) socketHelperProvider.get();
  }

  /**
   * Returns a new builder on each call, built from this component and the constant 24.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new SwitchingComponentBuilder(self, 24);
  }

  /**
   * Returns a new service builder on each call, holding this component.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilderImpl(self);
  }
}
