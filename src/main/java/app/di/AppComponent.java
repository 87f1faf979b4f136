package app.di;

import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import app.ad.AdHelper;
import app.builders.SwitchingComponentBuilder;
import app.common.Outlines;
import app.imageloader.ImageLoader;
import app.settings.AppPreferences;
import app.wechat.WechatManager;

import com.solnoza.xfxsjsb.TikuApplication;
import com.zq.zqbao.data.remote.websocket.SocketHelper;
import com.zq.zqbao.push.token.PushTokenReporter;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.Set;

/**
 * Application-level component. Each binding is a provider field created from this component and an
 * integer id. Ids 0 to 53 each appear once across the constructor.
 */
public final class AppComponent extends AppComponentEntryPoint {

  /**
   * Builders returned below receive this exact instance.
   */
  public final AppComponent self = this;

  public final ApplicationContextModule contextModule;

  public final L4.d_2 networkHelperProvider;

  public final L4.d_2 accountProvider;

  public final L4.a_2 activityRetainedComponentContext;

  public final L4.d_2 paymentProvider;

  public final L4.d_2 pushProviderHandle;

  public final L4.d_2 viewModelStoreProvider;

  public final L4.d_2 workerFactoryProvider;

  public final L4.d_2 socketHelperProvider;

  public final L4.d_2 sharedPrefsProvider;

  public final L4.d_2 httpClientProvider;

  public final L4.d_2 pushTokenReporterProvider;

  public final L4.d_2 databaseProvider;

  public final L4.d_2 retrofitProvider;

  public final L4.d_2 gsonProvider;

  public final L4.d_2 dispatcherProvider;

  public final L4.d_2 repositoryProvider;

  public final L4.d_2 analyticsProvider;

  public final L4.d_2 desktopWidgetRefreshWorkerProvider;

  public final L4.d_2 desktopWidgetRewardWorkerProvider;

  public final L4.d_2 webSocketKeepAliveWorkerProvider;

  public final L4.d_2 notificationProvider;

  public final L4.d_2 cacheProvider;

  public final L4.d_2 workManagerProvider;

  public final L4.d_2 fileProvider;

  public final L4.d_2 alarmProvider;

  public final L4.d_2 locationProvider;

  public final L4.d_2 clipboardProvider;

  public final L4.d_2 permissionProvider;

  public final L4.d_2 sensorProvider;

  public final L4.d_2 vibratorProvider;

  public final L4.d_2 audioProvider;

  public final L4.d_2 cameraProvider;

  public final L4.d_2 bluetoothProvider;

  public final L4.d_2 wifiProvider;

  public final L4.d_2 telephonyProvider;

  public final L4.d_2 keyStoreProvider;

  public final L4.d_2 cryptoProvider;

  public final L4.d_2 metricsProvider;

  public final L4.d_2 crashReporterProvider;

  public final L4.d_2 logProvider;

  public final L4.d_2 configProvider;

  public final L4.d_2 themeManagerProvider;

  public final L4.d_2 remoteConfigProvider;

  public final L4.d_2 themeProvider;

  public final L4.d_2 resourceProvider;

  public final L4.d_2 localeProvider;

  public final L4.d_2 imageLoaderProvider;

  public final L4.d_2 lifecycleProvider;

  public final L4.d_2 browserProvider;

  public final L4.d_2 shareProvider;

  public final L4.d_2 downloadProvider;

  public final L4.d_2 uploadProvider;

  public final L4.d_2 mediaProvider;

  public final L4.d_2 schedulerProvider;

  public AppComponent(ApplicationContextModule applicationContextModuleParam) {
    this.contextModule = applicationContextModuleParam;
    this.networkHelperProvider = Outlines.cachedProvider(this, 4);
    // Created empty here. It receives its provider (id 1) only after the providers with ids 2 to
    // 12 have been created, so nothing may read it in between.
    this.activityRetainedComponentContext = new L4.a_2();
    this.viewModelStoreProvider = Outlines.cachedProvider(this, 7);
    this.workerFactoryProvider = Outlines.cachedProvider(this, 6);
    this.socketHelperProvider = Outlines.cachedProvider(this, 5);
    this.sharedPrefsProvider = Outlines.cachedProvider(this, 3);
    this.httpClientProvider = Outlines.cachedProvider(this, 2);
    this.databaseProvider = Outlines.cachedProvider(this, 8);
    this.retrofitProvider = Outlines.cachedProvider(this, 9);
    this.gsonProvider = Outlines.cachedProvider(this, 10);
    this.dispatcherProvider = Outlines.cachedProvider(this, 11);
    this.repositoryProvider = Outlines.cachedProvider(this, 12);
    L4.a_2 delegate = this.activityRetainedComponentContext;
    L4.d_2 contextProvider = Outlines.cachedProvider(this, 1);
    // The delegate accepts its provider only once.
    if (delegate.a != null) {
      // A provider already present means this holder was assigned twice.
      throw new IllegalStateException();
    }
    delegate.a = contextProvider;
    // Id 0 is created only after the holder above has been filled.
    this.accountProvider = Outlines.cachedProvider(this, 0);
    this.paymentProvider = Outlines.cachedProvider(this, 13);
    this.analyticsProvider = Outlines.cachedProvider(this, 15);
    // These three use SwitchingProvider wrapped by L4.e.a rather than Outlines.cachedProvider.
    // That is why ids 14, 16 and 17 are missing from the cachedProvider sequence. They are the
    // same providers placed in the worker map in injectTikuApplication.
    this.desktopWidgetRefreshWorkerProvider = L4.e.a(new SwitchingProvider(this, 14));
    this.desktopWidgetRewardWorkerProvider = L4.e.a(new SwitchingProvider(this, 16));
    this.webSocketKeepAliveWorkerProvider = L4.e.a(new SwitchingProvider(this, 17));
    this.pushTokenReporterProvider = Outlines.cachedProvider(this, 18);
    this.pushProviderHandle = Outlines.cachedProvider(this, 19);
    this.notificationProvider = Outlines.cachedProvider(this, 20);
    this.cacheProvider = Outlines.cachedProvider(this, 21);
    this.fileProvider = Outlines.cachedProvider(this, 23);
    this.workManagerProvider = Outlines.cachedProvider(this, 22);
    this.alarmProvider = Outlines.cachedProvider(this, 24);
    this.locationProvider = Outlines.cachedProvider(this, 25);
    this.clipboardProvider = Outlines.cachedProvider(this, 26);
    this.permissionProvider = Outlines.cachedProvider(this, 27);
    this.sensorProvider = Outlines.cachedProvider(this, 28);
    this.cameraProvider = Outlines.cachedProvider(this, 31);
    this.audioProvider = Outlines.cachedProvider(this, 30);
    this.vibratorProvider = Outlines.cachedProvider(this, 29);
    this.bluetoothProvider = Outlines.cachedProvider(this, 32);
    this.wifiProvider = Outlines.cachedProvider(this, 33);
    this.telephonyProvider = Outlines.cachedProvider(this, 34);
    this.keyStoreProvider = Outlines.cachedProvider(this, 35);
    this.cryptoProvider = Outlines.cachedProvider(this, 36);
    this.logProvider = Outlines.cachedProvider(this, 39);
    this.crashReporterProvider = Outlines.cachedProvider(this, 38);
    this.metricsProvider = Outlines.cachedProvider(this, 37);
    this.configProvider = Outlines.cachedProvider(this, 40);
    this.themeManagerProvider = Outlines.cachedProvider(this, 41);
    this.remoteConfigProvider = Outlines.cachedProvider(this, 42);
    this.localeProvider = Outlines.cachedProvider(this, 43);
    this.themeProvider = Outlines.cachedProvider(this, 44);
    this.resourceProvider = Outlines.cachedProvider(this, 45);
    this.imageLoaderProvider = Outlines.cachedProvider(this, 46);
    this.browserProvider = Outlines.cachedProvider(this, 48);
    this.shareProvider = Outlines.cachedProvider(this, 49);
    this.downloadProvider = Outlines.cachedProvider(this, 50);
    this.uploadProvider = Outlines.cachedProvider(this, 51);
    this.mediaProvider = Outlines.cachedProvider(this, 52);
    this.lifecycleProvider = Outlines.cachedProvider(this, 47);
    this.schedulerProvider = Outlines.cachedProvider(this, 53);
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // Reading the field forces its class to initialize.
    int ignored = K2.f0_2.v;
    // The value read above is discarded. Only K2.B0_2.C is returned.
    return K2.B0_2.C;
  }

  @Override
  public void injectTikuApplication(TikuApplication injectInstance) {
    // Field names and provider names differ. imageLoader comes from accountProvider (id 0) and
    // wechatManager from paymentProvider (id 13). A provider yielding another type fails here with
    // ClassCastException.
    injectInstance.imageLoader = (ImageLoader) accountProvider.get();
    injectInstance.wechatManager = (WechatManager) paymentProvider.get();
    // Entries alternate: even indices hold a worker class name, odd indices hold its provider.
    // Three pairs give length 6, matching the 3 passed to K2.A0_2.f below.
    Object[] workerEntries = new Object[6];
    workerEntries[0] = "com.zq.zqbao.feature.fuli.DesktopWidgetRefreshWorker";
    workerEntries[1] = desktopWidgetRefreshWorkerProvider;
    workerEntries[2] = "com.zq.zqbao.feature.fuli.DesktopWidgetRewardWorker";
    workerEntries[3] = desktopWidgetRewardWorkerProvider;
    workerEntries[4] = "com.zq.zqbao.service.WebSocketKeepAliveWorker";
    workerEntries[5] = webSocketKeepAliveWorkerProvider;
    // The same three pairs are also passed one by one to K2.v_2.b. Any return values are ignored.
    K2.v_2.b("com.zq.zqbao.feature.fuli.DesktopWidgetRefreshWorker", desktopWidgetRefreshWorkerProvider);
    K2.v_2.b("com.zq.zqbao.feature.fuli.DesktopWidgetRewardWorker", desktopWidgetRewardWorkerProvider);
    K2.v_2.b("com.zq.zqbao.service.WebSocketKeepAliveWorker", webSocketKeepAliveWorkerProvider);
    injectInstance.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(K2.A0_2.f(3, workerEntries, null));
    injectInstance.pushTokenReporter = (PushTokenReporter) pushTokenReporterProvider.get();
    // appPreferences comes from networkHelperProvider (id 4) and adHelper from pushProviderHandle
    // (id 19). Each cast must match that provider's result.
    injectInstance.appPreferences = (AppPreferences) networkHelperProvider.get();
    injectInstance.adHelper = (AdHelper) pushProviderHandle.get();
    injectInstance.socketHelper = (SocketHelper) socketHelperProvider.get();
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a new builder. The retained builder uses id 24 and the service builder
    // uses id 25.
    return new SwitchingComponentBuilder(self, 24);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new SwitchingComponentBuilder(self, 25);
  }
}
