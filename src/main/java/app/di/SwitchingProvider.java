/*
 * Builds view models on demand for the factory that owns it. Each instance is bound to one index
 * at construction, and get() switches on that index to call the matching view model constructor.
 * Every case returns a new object, with arguments drawn from the app component's providers, from
 * its context module, and in one case from the owning factory's saved-state handle. Two cases
 * create a repository inline rather than fetching one from the component. An index outside 0 to 41
 * throws AssertionError when get() runs, not when the provider is created.
 */
package app.di;

import app.activate.ActivateRepository;
import app.ad.AdFlowManager;
import app.ad.AdPlacementRepository;
import app.ad.GroMoreAdManager;
import app.ad.RewardedAdPromptCenter;
import app.events.EventReporter;
import app.music.BgMusicManager;
import app.audio.SoundEffectManager;
import app.device.DeviceInfoCollector;
import ad.interstitial.GameAdController;
import app.settings.AppPreferences;
import app.user.UserRepository;
import app.version.VersionRepository;
import app.wechat.WechatManager;
import com.solnoza.xfxsjsb.feature.auth.AuthRepository;
import com.solnoza.reader.feature.novel.NovelRepository;
import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;
import com.zq.zqbao.data.local.db.dao.UserDao;
import com.zq.zqbao.data.remote.api.ApiService;
import com.zq.zqbao.data.remote.websocket.SocketHelper;
import com.zq.zqbao.feature.agent.AgentRepository;
import com.zq.zqbao.feature.agent.AgentWalletDetailViewModel;
import com.zq.zqbao.feature.agent.AgentWalletViewModel;
import com.zq.zqbao.feature.caipu.CaipuRepository;
import com.zq.zqbao.feature.eat.EatRepository;
import com.zq.zqbao.feature.feedback.FeedbackRepository;
import com.zq.zqbao.feature.food.FoodRepository;
import com.zq.zqbao.feature.fuli.FuliRedbagRainViewModel;
import com.zq.zqbao.feature.fuli.FuliRepository;
import com.zq.zqbao.feature.fuli.FuliRepository2;
import com.zq.zqbao.feature.fuli.FuliViewModel;
import com.zq.zqbao.feature.fuli.FuliReserveViewModel;
import com.zq.zqbao.feature.fuli.FuliLevelDescViewModel;
import com.zq.zqbao.feature.fuli.FuliWithdrawViewModel;
import com.zq.zqbao.feature.question.QuestionRepository;
import com.zq.zqbao.feature.sleep.SleepRepository;
import com.zq.zqbao.feature.walker.WalkerDataSource;
import com.zq.zqbao.feature.walker.WalkerRepository;
import com.zq.zqbao.feature.wechatgroup.WechatGroupRepository;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import okhttp3.OkHttpClient;
import javax.inject.Provider;

public final class SwitchingProvider implements Provider {
	/**
	 * The factory that created this provider. get() reads it only for its saved-state handle in
	 * case 25 and for its component field in cases 28 and 33.
	 */
	public final HiltViewModelFactory2 viewModel;
	/**
	 * Source of every shared dependency. The factory passes this same object both to its own
	 * component field and to each provider it makes, so factory.component and this field refer to
	 * one component.
	 */
	public final AppComponent component;
	/**
	 * Chosen by the factory and never changed afterwards. It selects the case in get(), e.g. 25
	 * builds the game web view model and 41 the last one in the list.
	 */
	public final int index;

	/**
	 * No validation happens here; an out-of-range index only surfaces later, when get() reaches
	 * the default branch.
	 */
	public SwitchingProvider(AppComponent component, HiltViewModelFactory2 viewModel, int index) {
		this.component = component;
		this.viewModel = viewModel;
		this.index = index;
	}

	// Builds the view model bound to this provider's index.
	@Override
	public final Object get() {
		// Fields are copied into locals before the switch, and nothing else runs before the index
		// is matched. An unknown index therefore builds no dependency before throwing. No case
		// caches its result, so each call yields a fresh instance and the caller decides how long
		// it lives.
		HiltViewModelFactory2 factory = this.viewModel;
		AppComponent component = this.component;
		int index = this.index;
		switch (index) {
			case 0:
				return new com.zq.zqbao.feature.caipumine.PrefsViewModel((AppPreferences) component.appPreferencesProvider.get());
			// Cases 1, 2, 4, 5 and 6 take the same two values, the agent repository and the event
			// reporter, and differ only in the class constructed.
			case 1:
				return new com.zq.zqbao.feature.agent.AgentDailyIncomeViewModel((AgentRepository) component.agentRepositoryProvider.get(), (EventReporter) component.eventReporterProvider.get());
			case 2:
				return new com.zq.zqbao.feature.agent.AgentEarningsViewModel((AgentRepository) component.agentRepositoryProvider.get(), (EventReporter) component.eventReporterProvider.get());
			// Java evaluates constructor arguments left to right, so the component providers are
			// asked in the order listed. A provider that fails stops construction before the later
			// ones are asked.
			case 3:
				return new com.zq.zqbao.feature.agent.AgentHomeViewModel((AgentRepository) component.agentRepositoryProvider.get(), (UserRepository) component.userRepositoryProvider.get(), (UserDao) component.userDaoProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), (WechatManager) component.wechatManagerProvider.get(), (EventReporter) component.eventReporterProvider.get());
			case 4:
				return new com.zq.zqbao.feature.agent.AgentIncomeViewModel((AgentRepository) component.agentRepositoryProvider.get(), (EventReporter) component.eventReporterProvider.get());
			case 5:
				return new com.zq.zqbao.feature.agent.AgentInvitationViewModel((AgentRepository) component.agentRepositoryProvider.get(), (EventReporter) component.eventReporterProvider.get());
			case 6:
				return new com.zq.zqbao.feature.agent.AgentRuleViewModel((AgentRepository) component.agentRepositoryProvider.get(), (EventReporter) component.eventReporterProvider.get());
			case 7:
				return new AgentWalletDetailViewModel((AgentRepository) component.agentRepositoryProvider.get(), (WechatManager) component.wechatManagerProvider.get(), (EventReporter) component.eventReporterProvider.get());
			case 8:
				return new AgentWalletViewModel((AgentRepository) component.agentRepositoryProvider.get(), (UserRepository) component.userRepositoryProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), (WechatManager) component.wechatManagerProvider.get(), (EventReporter) component.eventReporterProvider.get());
			// Cases 9, 11 and 13 need only the CaipuRepository provider; case 12 adds the event
			// reporter.
			case 9:
				return new com.zq.zqbao.feature.caipu.CaipuCategoryListViewModel((CaipuRepository) component.caipuRepositoryProvider.get());
			// Case 10 ends with the application Context, taken straight from the component's
			// context module rather than through a provider. Cases 14, 21, 22, 23, 24, 25, 27, 28,
			// 33, 35 and 40 obtain their Context the same way.
			case 10:
				return new com.zq.zqbao.feature.caipu.CaipuHomeViewModel((CaipuRepository) component.caipuRepositoryProvider.get(), (UserRepository) component.userRepositoryProvider.get(), (UserDao) component.userDaoProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), (AdPlacementRepository) component.adPlacementRepositoryProvider.get(), (GroMoreAdManager) component.groMoreAdManagerProvider.get(), (AdFlowManager) component.adFlowManagerProvider.get(), (RewardedAdPromptCenter) component.rewardedAdPromptCenterProvider.get(), (SocketHelper) component.socketHelperProvider.get(), (EventReporter) component.eventReporterProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
			case 11:
				return new com.zq.zqbao.feature.caipu.CaipuRecipeDetailViewModel((CaipuRepository) component.caipuRepositoryProvider.get());
			case 12:
				return new com.zq.zqbao.feature.caipu.CaipuRecipeViewModel((CaipuRepository) component.caipuRepositoryProvider.get(), (EventReporter) component.eventReporterProvider.get());
			case 13:
				return new com.zq.zqbao.feature.caipu.CaipuSearchViewModel((CaipuRepository) component.caipuRepositoryProvider.get());
			case 14:
				return new com.zq.zqbao.feature.eat.EatViewModel((EatRepository) component.eatRepositoryProvider.get(), (EventReporter) component.eventReporterProvider.get(), (AdPlacementRepository) component.adPlacementRepositoryProvider.get(), (GroMoreAdManager) component.groMoreAdManagerProvider.get(), (AdFlowManager) component.adFlowManagerProvider.get(), (RewardedAdPromptCenter) component.rewardedAdPromptCenterProvider.get(), (SocketHelper) component.socketHelperProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
			case 15:
				return new com.zq.zqbao.feature.feedback.FeedbackFormViewModel((FeedbackRepository) component.feedbackRepositoryProvider.get());
			case 16:
				return new com.zq.zqbao.feature.feedback.FeedbackSupplementViewModel((FeedbackRepository) component.feedbackRepositoryProvider.get());
			case 17:
				return new com.zq.zqbao.feature.food.FoodViewModel((FoodRepository) component.foodRepositoryProvider.get());
			// Cases 18 to 23 all pass FuliRepository2 first. Only case 22 also takes
			// FuliRepository, which comes from a separate provider field on the component.
			case 18:
				return new com.zq.zqbao.feature.fuli.FuliAccountDetailViewModel((FuliRepository2) component.fuliRepository2Provider.get(), (WechatManager) component.wechatManagerProvider.get(), (EventReporter) component.eventReporterProvider.get());
			case 19:
				return new FuliLevelDescViewModel((FuliRepository2) component.fuliRepository2Provider.get(), (AppPreferences) component.appPreferencesProvider.get(), (EventReporter) component.eventReporterProvider.get());
			case 20:
				return new FuliRedbagRainViewModel((FuliRepository2) component.fuliRepository2Provider.get(), (GroMoreAdManager) component.groMoreAdManagerProvider.get(), (AdPlacementRepository) component.adPlacementRepositoryProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), (RewardedAdPromptCenter) component.rewardedAdPromptCenterProvider.get(), (EventReporter) component.eventReporterProvider.get());
			case 21:
				return new FuliReserveViewModel((FuliRepository2) component.fuliRepository2Provider.get(), (AdPlacementRepository) component.adPlacementRepositoryProvider.get(), (GroMoreAdManager) component.groMoreAdManagerProvider.get(), (AdFlowManager) component.adFlowManagerProvider.get(), (RewardedAdPromptCenter) component.rewardedAdPromptCenterProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), (SocketHelper) component.socketHelperProvider.get(), (EventReporter) component.eventReporterProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
			// This call has the longest argument list here, fourteen values. Any change to
			// FuliViewModel's constructor must keep this order and these casts aligned with its
			// parameters.
			case 22:
				return new FuliViewModel((FuliRepository2) component.fuliRepository2Provider.get(), (FuliRepository) component.fuliRepositoryProvider.get(), (EventReporter) component.eventReporterProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), (AdPlacementRepository) component.adPlacementRepositoryProvider.get(), (GroMoreAdManager) component.groMoreAdManagerProvider.get(), (AdFlowManager) component.adFlowManagerProvider.get(), (RewardedAdPromptCenter) component.rewardedAdPromptCenterProvider.get(), (SocketHelper) component.socketHelperProvider.get(), (UserDao) component.userDaoProvider.get(), (UserRepository) component.userRepositoryProvider.get(), (OkHttpClient) component.okHttpClientProvider.get(), (WechatManager) component.wechatManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
			case 23:
				return new FuliWithdrawViewModel((FuliRepository2) component.fuliRepository2Provider.get(), (UserRepository) component.userRepositoryProvider.get(), (AdPlacementRepository) component.adPlacementRepositoryProvider.get(), (GroMoreAdManager) component.groMoreAdManagerProvider.get(), (RewardedAdPromptCenter) component.rewardedAdPromptCenterProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), (WechatManager) component.wechatManagerProvider.get(), (EventReporter) component.eventReporterProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
			case 24:
				return new com.zq.zqbao.feature.game.GameViewModel((ApiService) component.apiServiceProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
			// The only case that uses the owning factory's saved-state handle, so the view model
			// gets the handle of the factory this provider belongs to.
			case 25:
				return new com.zq.zqbao.feature.game.GameWebViewViewModel(factory.savedStateHandle, (AppPreferences) component.appPreferencesProvider.get(), (GameAdController) component.gameAdControllerProvider.get(), (SocketHelper) component.socketHelperProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
			// Cases 26 and 27 share the question repository, preferences, BgMusicManager, reporter
			// and SoundEffectManager. Case 27 adds the ad and socket dependencies, the API service
			// and the Context.
			case 26:
				return new com.zq.zqbao.feature.question.HomeAnswerViewModel((QuestionRepository) component.questionRepositoryProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), (BgMusicManager) component.bgMusicManagerProvider.get(), (EventReporter) component.eventReporterProvider.get(), (SoundEffectManager) component.soundEffectManagerProvider.get());
			case 27:
				return new com.zq.zqbao.feature.question.HomeViewModel((QuestionRepository) component.questionRepositoryProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), (BgMusicManager) component.bgMusicManagerProvider.get(), (EventReporter) component.eventReporterProvider.get(), (AdPlacementRepository) component.adPlacementRepositoryProvider.get(), (GroMoreAdManager) component.groMoreAdManagerProvider.get(), (AdFlowManager) component.adFlowManagerProvider.get(), (ApiService) component.apiServiceProvider.get(), (SoundEffectManager) component.soundEffectManagerProvider.get(), (SocketHelper) component.socketHelperProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
			// A new AuthRepository is built on every call from the API service and preferences,
			// read through factory.component, which holds the same component as the local. Each
			// LoginViewModel built here gets its own AuthRepository.
			case 28:
				return new com.solnoza.xfxsjsb.feature.auth.LoginViewModel(new AuthRepository((ApiService) factory.component.apiServiceProvider.get(), (AppPreferences) factory.component.appPreferencesProvider.get()), (UserRepository) component.userRepositoryProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), (EventReporter) component.eventReporterProvider.get(), (WechatManager) component.wechatManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
			case 29:
				return new com.solnoza.xfxsjsb.feature.main.MainViewModel((VersionRepository) component.versionRepositoryProvider.get(), (ActivateRepository) component.activateRepositoryProvider.get(), (UserRepository) component.userRepositoryProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), (OkHttpClient) component.okHttpClientProvider.get(), (EventReporter) component.eventReporterProvider.get());
			case 30:
				return new com.zq.zqbao.feature.caipumine.MineViewModel((UserDao) component.userDaoProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), (UserRepository) component.userRepositoryProvider.get(), (BgMusicManager) component.bgMusicManagerProvider.get(), (AdPlacementRepository) component.adPlacementRepositoryProvider.get(), (GroMoreAdManager) component.groMoreAdManagerProvider.get(), (EventReporter) component.eventReporterProvider.get());
			case 31:
				return new com.zq.zqbao.feature.caipumine.MineViewModel((UserDao) component.userDaoProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), (UserRepository) component.userRepositoryProvider.get(), (BgMusicManager) component.bgMusicManagerProvider.get(), (AdPlacementRepository) component.adPlacementRepositoryProvider.get(), (GroMoreAdManager) component.groMoreAdManagerProvider.get(), (EventReporter) component.eventReporterProvider.get());
			case 32:
				return new com.zq.zqbao.feature.feedback.MyFeedbackViewModel((FeedbackRepository) component.feedbackRepositoryProvider.get());
			// Like case 28, this makes a fresh NovelRepository per call around the API service.
			// Here the Context is the first argument rather than the last.
			case 33:
				return new NovelViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), (AdPlacementRepository) component.adPlacementRepositoryProvider.get(), (GroMoreAdManager) component.groMoreAdManagerProvider.get(), (AdFlowManager) component.adFlowManagerProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), new NovelRepository((ApiService) factory.component.apiServiceProvider.get()), (UserRepository) component.userRepositoryProvider.get(), (EventReporter) component.eventReporterProvider.get(), (SocketHelper) component.socketHelperProvider.get());
			case 34:
				return new com.zq.zqbao.feature.question.QuestionTypeHomeViewModel((QuestionRepository) component.questionRepositoryProvider.get(), (EventReporter) component.eventReporterProvider.get());
			case 35:
				return new com.zq.zqbao.feature.sleep.SleepViewModel((SleepRepository) component.sleepRepositoryProvider.get(), (EventReporter) component.eventReporterProvider.get(), (AdPlacementRepository) component.adPlacementRepositoryProvider.get(), (GroMoreAdManager) component.groMoreAdManagerProvider.get(), (AdFlowManager) component.adFlowManagerProvider.get(), (RewardedAdPromptCenter) component.rewardedAdPromptCenterProvider.get(), (SocketHelper) component.socketHelperProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
			// The only case that passes the Application object instead of a Context, taken from
			// the same context module.
			case 36:
				return new com.zq.zqbao.feature.splash.SplashViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), (AppPreferences) component.appPreferencesProvider.get(), (UserRepository) component.userRepositoryProvider.get(), (DeviceInfoCollector) component.deviceInfoCollectorProvider.get(), (EventReporter) component.eventReporterProvider.get(), (AdPlacementRepository) component.adPlacementRepositoryProvider.get(), (GroMoreAdManager) component.groMoreAdManagerProvider.get());
			case 37:
				return new com.solnoza.xfxsjsb.feature.teen.TeenModeViewModel((UserRepository) component.userRepositoryProvider.get(), (AppPreferences) component.appPreferencesProvider.get());
			// Cases 38 and 39 take the API service directly alongside the user DAO, with no
			// feature repository between them.
			case 38:
				return new com.zq.zqbao.feature.vip.VipLevelViewModel((UserDao) component.userDaoProvider.get(), (AppPreferences) component.appPreferencesProvider.get(), (ApiService) component.apiServiceProvider.get(), (UserRepository) component.userRepositoryProvider.get(), (EventReporter) component.eventReporterProvider.get());
			case 39:
				return new com.zq.zqbao.feature.vitality.VitalityViewModel((UserDao) component.userDaoProvider.get(), (ApiService) component.apiServiceProvider.get(), (EventReporter) component.eventReporterProvider.get());
			// The only case that needs both walkerRepositoryProvider and walkerDataSourceProvider,
			// plus ten values in total.
			case 40:
				return new com.zq.zqbao.feature.walker.WalkerViewModel((WalkerRepository) component.walkerRepositoryProvider.get(), (EventReporter) component.eventReporterProvider.get(), (WalkerDataSource) component.walkerDataSourceProvider.get(), (WechatManager) component.wechatManagerProvider.get(), (AdPlacementRepository) component.adPlacementRepositoryProvider.get(), (GroMoreAdManager) component.groMoreAdManagerProvider.get(), (AdFlowManager) component.adFlowManagerProvider.get(), (RewardedAdPromptCenter) component.rewardedAdPromptCenterProvider.get(), (SocketHelper) component.socketHelperProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));
			case 41:
				return new com.zq.zqbao.feature.wechatgroup.WechatGroupViewModel((WechatGroupRepository) component.wechatGroupRepositoryProvider.get());
			// Reached only for an index below 0 or above 41. The AssertionError carries the index
			// as its message, e.g. index 42 reports "42".
			default:
				throw new AssertionError(index);
		}
	}
}
