/*
 * Builds each app-wide dependency on demand by switching on a fixed integer index. Each case gets
 * its collaborators through the AppComponent's provider fields, which resolve to other cases of
 * this same switch. The chain runs from context and preferences up through the OkHttp client,
 * Retrofit and ApiService. It then reaches the repositories, ad managers, step-counting parts and
 * image loader built on them. Each case casts what it pulls from the component, so a provider
 * field wired to the wrong index fails with ClassCastException when that case runs.
 */
package app.di

import androidx.room.Room
import app.ad.AdHelper as AccountRepository
import app.ad.AdFlowManager
import app.ad.GroMoreAdManager
import app.ad.AdPlacementRepository
import app.ad.RewardedAdPromptCenter
import app.ad.FlowContextCache
import app.music.BgMusicManager
import app.audio.SoundEffectManager
import app.version.VersionRepository
import app.device.DeviceInfoCollector
import app.events.EventReporter
import ad.interstitial.AdSession as GameAdController
import app.network.interceptor.BusinessResponseInterceptor as ApiErrorToastInterceptor
import app.network.interceptor.DeviceHeaderInterceptor as AuthInterceptor
import app.network.interceptor.RetryInterceptor
import app.network.interceptor.SignatureInterceptor as SignInterceptor
import app.network.interceptor.TokenManager as TokenAuthenticator
import app.network.interceptor.UserStatusInterceptor
import app.di.WorkerFactory as SwitchingFactory
import app.wechat.WechatManager
import app.settings.AppPreferences
import app.activate.ActivateRepository
import placement.TakuAdManager
import placement.TakudPlacementRepository as TakuPlacementRepository
import app.theme.ThemeController
import app.user.UserRepository
import coil3.ImageLoader
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import com.google.gson.Gson
import com.zq.zqbao.data.local.db.AppDatabase
import com.zq.zqbao.data.local.db.dao.UserDao
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.websocket.SocketHelper
import com.zq.zqbao.feature.agent.AgentRepository
import com.zq.zqbao.feature.caipu.CaipuRepository
import okio.Path.Companion.toOkioPath
import com.zq.zqbao.feature.eat.EatRepository
import com.zq.zqbao.feature.feedback.FeedbackRepository
import com.zq.zqbao.feature.food.FoodRepository
import com.zq.zqbao.feature.fuli.FuliRepository
import com.zq.zqbao.feature.fuli.FuliRepository2
import com.zq.zqbao.feature.question.QuestionRepository
import com.zq.zqbao.feature.sleep.SleepRepository
import com.zq.zqbao.feature.walker.DylanStepProvider
import com.zq.zqbao.feature.walker.SensorServiceHolder
import com.zq.zqbao.feature.walker.SensorStepTracker
import com.zq.zqbao.feature.walker.StepNotifier
import com.zq.zqbao.feature.walker.StepPermissionChecker
import com.zq.zqbao.feature.walker.StepRecordStore
import com.zq.zqbao.feature.walker.StepScheduler
import com.zq.zqbao.feature.walker.StepSensorSource
import com.zq.zqbao.feature.walker.WalkerDataSource
import com.zq.zqbao.feature.walker.WalkerRepository
import com.zq.zqbao.feature.wechatgroup.WechatGroupRepository
import com.zq.zqbao.push.di.PushModule_ProvidePushTokenReporterFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.Call
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 按索引创建对应依赖实例的 Provider。
 */
class ProviderFactory<T>(
  @JvmField val module: AppComponent,
  @JvmField val providerIndex: Int,
) : Provider<T> {

  /**
   * Because of erasure, the result is cast to T without a runtime check, so a mismatched type only
   * fails where the caller uses the value. Nothing is cached here: two get() calls on index 9 give
   * two SignInterceptor objects, and any sharing depends on how the component wraps this provider.
   */
  @Suppress("UNCHECKED_CAST")
  override fun get(): T {
    // Any index outside 0 to 56 falls to the else branch, which throws an AssertionError carrying
    // the index.
    return when (providerIndex) {
      // 图片加载器，磁盘缓存位于 cacheDir/image_cache
      0 -> {
        // provideContext returns the Hilt application Context, not an Activity, so objects built
        // with it can live as long as the app without holding a screen.
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        // Images are fetched with the client from okHttpClientProvider. If that resolves to index
        // 1, image downloads also pass through its interceptors and use its timeouts.
        val client = module.okHttpClientProvider.get() as OkHttpClient
        // The disk cap is 100 * 1024 * 1024 = 104,857,600 bytes. Memory is capped at a quarter of
        // what Coil computes as available to the app. Because the files sit under cacheDir, the
        // system may delete them when storage runs low.
        val imageCacheDir = context.cacheDir.resolve("image_cache")
        // Only the fetcher list gets an entry, the OkHttp network fetcher over the client above;
        // interceptors, mappers, keyers and decoders stay empty.
        ImageLoader.Builder(context)
          .components { add(OkHttpNetworkFetcherFactory(callFactory = { client } as () -> Call.Factory)) }
          .memoryCache({ MemoryCache.Builder().maxSizePercent(context, 0.25).build() } as () -> MemoryCache?)
          .diskCache({ DiskCache.Builder().directory(imageCacheDir.toOkioPath()).maxSizeBytes(100 * 1024 * 1024L).build() } as () -> DiskCache?)
          .build()
      }
      // OkHttpClient
      1 -> {
        // The client needs six interceptors plus the authenticator. The authenticator pulls in
        // SocketHelper, so building the client for the first time builds a large part of the
        // graph.
        val apiErrorToastInterceptor = module.apiErrorToastInterceptorProvider.get() as ApiErrorToastInterceptor
        val authInterceptor = module.authInterceptorProvider.get() as AuthInterceptor
        val signInterceptor = module.signInterceptorProvider.get() as SignInterceptor
        val retryInterceptor = module.retryInterceptorProvider.get() as RetryInterceptor
        val userStatusInterceptor = module.userStatusInterceptorProvider.get() as UserStatusInterceptor
        val loggingInterceptor = module.loggingInterceptorProvider.get() as HttpLoggingInterceptor
        val tokenAuthenticator = module.tokenAuthenticatorProvider.get() as TokenAuthenticator
        // OkHttp runs application interceptors in the order they were added, outermost first. The
        // error-toast interceptor sees the request first and the final response last. Logging runs
        // after auth, sign and user-status, so it sees the headers they add. Because retry sits
        // outside auth and sign, every attempt it sends down the chain is authorized and signed
        // again. OkHttp calls the authenticator only on 401 or 407 responses.
        val builder = OkHttpClient.Builder()
          .addInterceptor(apiErrorToastInterceptor)
          .addInterceptor(retryInterceptor)
          .addInterceptor(authInterceptor)
          .addInterceptor(signInterceptor)
          .addInterceptor(userStatusInterceptor)
          .addInterceptor(loggingInterceptor)
          .authenticator(tokenAuthenticator)
        // The connect timeout is 20 s, and reads or writes time out after 15 s without progress.
        // retryOnConnectionFailure lets OkHttp retry some connection failures on its own, apart
        // from RetryInterceptor. Allowing only HTTP/1.1 rules out HTTP/2 multiplexing, so
        // concurrent calls each need their own connection.
        val unit = TimeUnit.SECONDS
        val timeoutBuilder = builder.connectTimeout(20L, unit)
          .readTimeout(15L, unit)
          .writeTimeout(15L, unit)
          .retryOnConnectionFailure(true)
          .protocols(listOf(Protocol.HTTP_1_1))
        // 连接池不保留空闲连接
        val pooledBuilder = timeoutBuilder.connectionPool(ConnectionPool(0, 1L, TimeUnit.NANOSECONDS))
        // With zero idle slots and a 1 ns keep-alive, a connection is dropped once its call
        // releases it, so the next request pays a new TCP and TLS handshake.
        val client = pooledBuilder.build()
        // checkNotNullFromProvides throws NullPointerException if the value is null. The same
        // guard follows the DAO and the database below.
        Preconditions.checkNotNullFromProvides(client)
        client
      }
      // ApiErrorToastInterceptor
      2 -> {
        // The error-toast interceptor also takes the TokenAuthenticator, so building it builds
        // index 3 and, through that, SocketHelper.
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        val tokenAuthenticator = module.tokenAuthenticatorProvider.get() as TokenAuthenticator
        ApiErrorToastInterceptor(context, tokenAuthenticator)
      }
      // TokenAuthenticator
      3 -> {
        // The authenticator receives a SocketHelper instance, not a provider, so creating it, and
        // so the OkHttp client, also creates a SocketHelper.
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        val socketHelper = module.socketHelperProvider.get() as SocketHelper
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        TokenAuthenticator(prefs, socketHelper, context)
      }
      // AppPreferences
      4 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        AppPreferences(context)
      }
      // SocketHelper
      5 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        // SocketHelper receives the ApiService provider itself. Tracing the cases here: ApiService
        // (6) needs Retrofit (7), which needs the client (1), whose interceptor (2) and
        // authenticator (3) need SocketHelper (5). Calling get() here would therefore re-enter
        // that chain, so SocketHelper may call get() only after it has been constructed.
        val apiServiceProvider = module.apiServiceProvider as Provider<ApiService>
        SocketHelper(context, prefs, apiServiceProvider)
      }
      // ApiService：校验接口后用动态代理创建
      6 -> {
        val retrofit = module.retrofitProvider.get() as Retrofit
        // Every method call on the returned ApiService goes to Retrofit's proxy around the object
        // from retrofitProvider. No ApiService implementation class exists.
        retrofit.create(ApiService::class.java)
      }
      // Retrofit
      7 -> {
        val client = module.okHttpClientProvider.get() as OkHttpClient
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        // A default Gson matches JSON keys to property names unless @SerializedName says
        // otherwise. Keys missing from the JSON leave fields null or zero, even for non-null
        // Kotlin types.
        val gson = Gson()
        // baseUrl throws IllegalArgumentException on a malformed string or one not ending in "/",
        // so a bad base fails the first time this provider runs.
        Retrofit.Builder()
          .baseUrl(app.support.AppConstants.apiBaseUrl)
          .addConverterFactory(GsonConverterFactory.create(gson))
          .client(client)
          .build()
      }
      // AuthInterceptor
      8 -> {
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        AuthInterceptor(context, prefs)
      }
      // SignInterceptor
      9 -> SignInterceptor()
      // RetryInterceptor
      10 -> RetryInterceptor()
      // UserStatusInterceptor
      11 -> UserStatusInterceptor()
      // HttpLoggingInterceptor starts at Level.NONE, so it logs nothing unless a level is set on
      // this instance elsewhere.
      12 -> HttpLoggingInterceptor()
      // WechatManager
      13 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        WechatManager(context, prefs)
      }
      // Indices 14, 16 and 17 wrap this provider in a SwitchingFactory with sub-indices 0, 1 and
      // 2. Since nothing is cached here, each call returns a new wrapper.
      14 -> SwitchingFactory(this, 0)
      // FuliRepository
      15 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        // Apart from the image loader, FuliRepository is the only object here that receives the
        // raw OkHttp client, alongside the ApiService built on it.
        val service = module.apiServiceProvider.get() as ApiService
        val socketHelper = module.socketHelperProvider.get() as SocketHelper
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        val client = module.okHttpClientProvider.get() as OkHttpClient
        FuliRepository(context, service, socketHelper, prefs, client)
      }
      16 -> SwitchingFactory(this, 1)
      17 -> SwitchingFactory(this, 2)
      // PushTokenReporter
      18 -> PushModule_ProvidePushTokenReporterFactory.providePushTokenReporter(
        module.apiServiceProvider.get() as ApiService,
        module.appPreferencesProvider.get() as AppPreferences,
      )
      // AccountRepository
      19 -> {
        val service = module.apiServiceProvider.get() as ApiService
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        AccountRepository(service, prefs)
      }
      // BgMusicManager
      20 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        BgMusicManager(context)
      }
      // AdReportRepository
      21 -> {
        // This case is labelled AdReportRepository but builds a RewardedAdPromptCenter.
        // adReportRepositoryProvider is cast to that type at indices 24 and 37, so the three must
        // stay in step.
        val service = module.apiServiceProvider.get() as ApiService
        val socketHelper = module.socketHelperProvider.get() as SocketHelper
        RewardedAdPromptCenter(service, socketHelper)
      }
      // AdPlacementRepository
      22 -> {
        val service = module.apiServiceProvider.get() as ApiService
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        // FlowContextCache goes to both this repository and the GroMore manager (24). They share
        // one cache only if flowContextCacheProvider returns the same object each time, since
        // index 23 builds a new one per call.
        val flowContextCache = module.flowContextCacheProvider.get() as FlowContextCache
        AdPlacementRepository(service, prefs, flowContextCache)
      }
      // FlowContextCache
      23 -> FlowContextCache()
      // AdManager
      24 -> {
        // The GroMore manager takes six collaborators, among them the prompt center from 21 and
        // the flow cache from 23.
        val service = module.apiServiceProvider.get() as ApiService
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        val socketHelper = module.socketHelperProvider.get() as SocketHelper
        val flowContextCache = module.flowContextCacheProvider.get() as FlowContextCache
        val adReportRepository = module.adReportRepositoryProvider.get() as RewardedAdPromptCenter
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        GroMoreAdManager(service, prefs, socketHelper, flowContextCache, adReportRepository, context)
      }
      // FuliRepository2
      25 -> {
        val service = module.apiServiceProvider.get() as ApiService
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        FuliRepository2(context, service, prefs)
      }
      // ThemeController
      26 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        ThemeController(context)
      }
      // AgentRepository
      27 -> {
        val service = module.apiServiceProvider.get() as ApiService
        AgentRepository(service)
      }
      // EventReporter
      28 -> {
        val service = module.apiServiceProvider.get() as ApiService
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        EventReporter(service, prefs)
      }
      // UserRepository
      29 -> {
        val service = module.apiServiceProvider.get() as ApiService
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        val dao = module.userDaoProvider.get() as UserDao
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        UserRepository(service, prefs, dao, context)
      }
      // UserDao
      30 -> {
        // The DAO comes from the database at index 31. UserRepository (29) and QuestionRepository
        // (40) both read and write through it.
        val database = module.appDatabaseProvider.get() as AppDatabase
        val dao = database.userDao()
        Preconditions.checkNotNullFromProvides(dao)
        dao
      }
      // AppDatabase
      31 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        // databaseBuilder only configures Room, and tiku.db is opened on first access, not here.
        // With destructive fallback, a version bump without a Migration drops every table, so rows
        // behind indices 29 and 40 are lost.
        val database = Room.databaseBuilder(context, AppDatabase::class.java, "tiku.db")
          // 版本升级时直接重建
          .fallbackToDestructiveMigration()
          .build()
        Preconditions.checkNotNullFromProvides(database)
        database
      }
      // CaipuRepository
      32 -> {
        val service = module.apiServiceProvider.get() as ApiService
        CaipuRepository(service)
      }
      // AdFlowController
      33 -> {
        // This case is labelled AdFlowController but builds an AdFlowManager, which joins the
        // placement repository (22) with the GroMore manager (24).
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        val adPlacementRepository = module.adPlacementRepositoryProvider.get() as AdPlacementRepository
        val adManager = module.adManagerProvider.get() as GroMoreAdManager
        AdFlowManager(prefs, adPlacementRepository, adManager)
      }
      // EatRepository
      34 -> {
        val service = module.apiServiceProvider.get() as ApiService
        EatRepository(service)
      }
      // FeedbackRepository
      35 -> {
        val service = module.apiServiceProvider.get() as ApiService
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        FeedbackRepository(service, context)
      }
      // FoodRepository
      36 -> {
        val service = module.apiServiceProvider.get() as ApiService
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        FoodRepository(service, context)
      }
      // GameAdController
      37 -> {
        // The game ad session draws on both ad managers, GroMore (24) and Taku (38), plus the
        // placement repository and the prompt center.
        val adManager = module.adManagerProvider.get() as GroMoreAdManager
        val adPlacementRepository = module.adPlacementRepositoryProvider.get() as AdPlacementRepository
        val takuAdManager = module.takuAdManagerProvider.get() as TakuAdManager
        val adReportRepository = module.adReportRepositoryProvider.get() as RewardedAdPromptCenter
        GameAdController(adManager, adPlacementRepository, takuAdManager, adReportRepository)
      }
      // TakuAdManager
      38 -> {
        val service = module.apiServiceProvider.get() as ApiService
        // The Taku manager uses its own placement repository at index 39, separate from the
        // GroMore placement repository at 22.
        val takuPlacementRepository = module.takuPlacementRepositoryProvider.get() as TakuPlacementRepository
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        TakuAdManager(service, takuPlacementRepository, prefs, context)
      }
      // TakuPlacementRepository
      39 -> {
        val service = module.apiServiceProvider.get() as ApiService
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        TakuPlacementRepository(service, prefs)
      }
      // QuestionRepository
      40 -> {
        val service = module.apiServiceProvider.get() as ApiService
        val dao = module.userDaoProvider.get() as UserDao
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        QuestionRepository(service, dao, prefs)
      }
      // SoundEffectManager
      41 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        SoundEffectManager(context)
      }
      // VersionRepository
      42 -> {
        val service = module.apiServiceProvider.get() as ApiService
        VersionRepository(service)
      }
      // ActivateRepository
      43 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        val service = module.apiServiceProvider.get() as ApiService
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        ActivateRepository(context, service, prefs)
      }
      // SleepRepository
      44 -> {
        val service = module.apiServiceProvider.get() as ApiService
        SleepRepository(service)
      }
      // DeviceInfoCollector
      45 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        val service = module.apiServiceProvider.get() as ApiService
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        DeviceInfoCollector(context, service, prefs)
      }
      // WalkerRepository
      46 -> {
        // Like FuliRepository (15) and the GroMore manager (24), WalkerRepository takes
        // SocketHelper, so creating it pulls in the chain behind index 5.
        val service = module.apiServiceProvider.get() as ApiService
        val prefs = module.appPreferencesProvider.get() as AppPreferences
        val socketHelper = module.socketHelperProvider.get() as SocketHelper
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        WalkerRepository(service, prefs, socketHelper, context)
      }
      // WalkerDataSource
      47 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        // WalkerDataSource is assembled from five step parts. The step provider fields are cast to
        // the classes built at 48 to 52, each of which needs only the application context.
        val stepSensorSource = module.stepSensorSourceProvider.get() as StepSensorSource
        val stepRecordStore = module.stepRecordStoreProvider.get() as StepRecordStore
        val stepNotifier = module.stepNotifierProvider.get() as StepNotifier
        val stepScheduler = module.stepSchedulerProvider.get() as StepScheduler
        val stepPermissionChecker = module.stepPermissionCheckerProvider.get() as StepPermissionChecker
        WalkerDataSource(context, stepSensorSource, stepRecordStore, stepNotifier, stepScheduler, stepPermissionChecker)
      }
      48 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        StepSensorSource(context)
      }
      49 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        StepRecordStore(context)
      }
      50 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        StepNotifier(context)
      }
      51 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        StepScheduler(context)
      }
      52 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule)
        StepPermissionChecker(context)
      }
      // WechatGroupRepository
      53 -> {
        val service = module.apiServiceProvider.get() as ApiService
        WechatGroupRepository(service)
      }
      // The step service's readers: SensorStepTracker ("sensor"), the today step counter host, the Dylan provider
      54 -> SensorStepTracker(ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule))
      // Like SensorStepTracker, these two take only the application context, and each call returns
      // a new instance.
      55 -> SensorServiceHolder(ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule))
      56 -> DylanStepProvider(ApplicationContextModule_ProvideContextFactory.provideContext(module.applicationContextModule))
      else -> throw AssertionError(providerIndex)
    } as T
  }
}
