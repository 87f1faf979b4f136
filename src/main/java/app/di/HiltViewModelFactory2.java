/*
 * Supplies Hilt with one set of view model providers per factory instance. The constructor makes
 * one SwitchingProvider per view model, each holding the app component, a back-reference to this
 * object and a fixed index, and getHiltViewModelMap hands those providers out keyed by class name.
 * Nothing is built until a provider's get() runs. At that point SwitchingProvider switches on its
 * index to construct the matching view model, drawing dependencies from the component and, for one
 * view model, the saved-state handle stored here. The assisted map is always empty.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import java.util.Map;
import com.google.common.collect.ImmutableMap;
import dagger.internal.LazyClassKeyMap;

public final class HiltViewModelFactory2 extends ViewModelComponentBase {
	/**
	 * The same component object is handed to every provider below. SwitchingProvider's cases 28
	 * and 33 also reach it through this field to build a fresh repository.
	 */
	public final AppComponent component;
	/**
	 * Read only by the provider with index 25, so the view model built there receives the handle
	 * belonging to this factory instance.
	 */
	public final SavedStateHandle savedStateHandle;
	/**
	 * Each provider field is bound to the index its view model is built under. That index is fixed
	 * by the constructor and must equal the case label in SwitchingProvider.get that constructs
	 * the same class.
	 */
	public final SwitchingProvider prefsViewModelProvider;
	public final SwitchingProvider agentDailyIncomeViewModelProvider;
	public final SwitchingProvider agentEarningsViewModelProvider;
	public final SwitchingProvider agentHomeViewModelProvider;
	public final SwitchingProvider agentIncomeViewModelProvider;
	public final SwitchingProvider agentInvitationViewModelProvider;
	public final SwitchingProvider agentRuleViewModelProvider;
	public final SwitchingProvider agentWalletDetailViewModelProvider;
	public final SwitchingProvider agentWalletViewModelProvider;
	public final SwitchingProvider caipuCategoryListViewModelProvider;
	public final SwitchingProvider caipuHomeViewModelProvider;
	public final SwitchingProvider caipuRecipeDetailViewModelProvider;
	public final SwitchingProvider caipuRecipeViewModelProvider;
	public final SwitchingProvider caipuSearchViewModelProvider;
	public final SwitchingProvider eatViewModelProvider;
	public final SwitchingProvider feedbackFormViewModelProvider;
	public final SwitchingProvider feedbackSupplementViewModelProvider;
	public final SwitchingProvider foodViewModelProvider;
	public final SwitchingProvider fuliAccountDetailViewModelProvider;
	public final SwitchingProvider fuliLevelDescViewModelProvider;
	public final SwitchingProvider fuliRedbagRainViewModelProvider;
	public final SwitchingProvider fuliReserveViewModelProvider;
	public final SwitchingProvider fuliViewModelProvider;
	public final SwitchingProvider fuliWithdrawViewModelProvider;
	public final SwitchingProvider gameViewModelProvider;
	public final SwitchingProvider gameWebViewViewModelProvider;
	public final SwitchingProvider homeAnswerViewModelProvider;
	public final SwitchingProvider homeViewModelProvider;
	public final SwitchingProvider loginViewModelProvider;
	public final SwitchingProvider mainViewModelProvider;
	public final SwitchingProvider caipumineMineViewModelProvider;
	public final SwitchingProvider mineViewModelProvider;
	public final SwitchingProvider myFeedbackViewModelProvider;
	public final SwitchingProvider novelViewModelProvider;
	public final SwitchingProvider questionTypeHomeViewModelProvider;
	public final SwitchingProvider sleepViewModelProvider;
	public final SwitchingProvider splashViewModelProvider;
	public final SwitchingProvider teenModeViewModelProvider;
	public final SwitchingProvider vipLevelViewModelProvider;
	public final SwitchingProvider vitalityViewModelProvider;
	public final SwitchingProvider walkerViewModelProvider;
	public final SwitchingProvider wechatGroupViewModelProvider;

	/**
	 * The component and handle are assigned before any provider is created. The providers only
	 * store this reference and read the fields later in get(), so no view model is built during
	 * construction.
	 */
	public HiltViewModelFactory2(AppComponent component, ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandle) {
		this.component = component;
		this.savedStateHandle = savedStateHandle;
		// Indexes run from 0 to 41 in field order, one per map entry. A gap or a reused index
		// would route a key to the wrong case, or to the AssertionError in SwitchingProvider.
		this.prefsViewModelProvider = new SwitchingProvider(component, this, 0);
		this.agentDailyIncomeViewModelProvider = new SwitchingProvider(component, this, 1);
		this.agentEarningsViewModelProvider = new SwitchingProvider(component, this, 2);
		this.agentHomeViewModelProvider = new SwitchingProvider(component, this, 3);
		this.agentIncomeViewModelProvider = new SwitchingProvider(component, this, 4);
		this.agentInvitationViewModelProvider = new SwitchingProvider(component, this, 5);
		this.agentRuleViewModelProvider = new SwitchingProvider(component, this, 6);
		this.agentWalletDetailViewModelProvider = new SwitchingProvider(component, this, 7);
		this.agentWalletViewModelProvider = new SwitchingProvider(component, this, 8);
		this.caipuCategoryListViewModelProvider = new SwitchingProvider(component, this, 9);
		this.caipuHomeViewModelProvider = new SwitchingProvider(component, this, 10);
		this.caipuRecipeDetailViewModelProvider = new SwitchingProvider(component, this, 11);
		this.caipuRecipeViewModelProvider = new SwitchingProvider(component, this, 12);
		this.caipuSearchViewModelProvider = new SwitchingProvider(component, this, 13);
		this.eatViewModelProvider = new SwitchingProvider(component, this, 14);
		this.feedbackFormViewModelProvider = new SwitchingProvider(component, this, 15);
		this.feedbackSupplementViewModelProvider = new SwitchingProvider(component, this, 16);
		this.foodViewModelProvider = new SwitchingProvider(component, this, 17);
		this.fuliAccountDetailViewModelProvider = new SwitchingProvider(component, this, 18);
		this.fuliLevelDescViewModelProvider = new SwitchingProvider(component, this, 19);
		this.fuliRedbagRainViewModelProvider = new SwitchingProvider(component, this, 20);
		this.fuliReserveViewModelProvider = new SwitchingProvider(component, this, 21);
		this.fuliViewModelProvider = new SwitchingProvider(component, this, 22);
		this.fuliWithdrawViewModelProvider = new SwitchingProvider(component, this, 23);
		this.gameViewModelProvider = new SwitchingProvider(component, this, 24);
		this.gameWebViewViewModelProvider = new SwitchingProvider(component, this, 25);
		this.homeAnswerViewModelProvider = new SwitchingProvider(component, this, 26);
		this.homeViewModelProvider = new SwitchingProvider(component, this, 27);
		this.loginViewModelProvider = new SwitchingProvider(component, this, 28);
		this.mainViewModelProvider = new SwitchingProvider(component, this, 29);
		this.caipumineMineViewModelProvider = new SwitchingProvider(component, this, 30);
		this.mineViewModelProvider = new SwitchingProvider(component, this, 31);
		this.myFeedbackViewModelProvider = new SwitchingProvider(component, this, 32);
		this.novelViewModelProvider = new SwitchingProvider(component, this, 33);
		this.questionTypeHomeViewModelProvider = new SwitchingProvider(component, this, 34);
		this.sleepViewModelProvider = new SwitchingProvider(component, this, 35);
		this.splashViewModelProvider = new SwitchingProvider(component, this, 36);
		this.teenModeViewModelProvider = new SwitchingProvider(component, this, 37);
		this.vipLevelViewModelProvider = new SwitchingProvider(component, this, 38);
		this.vitalityViewModelProvider = new SwitchingProvider(component, this, 39);
		this.walkerViewModelProvider = new SwitchingProvider(component, this, 40);
		// 41 is the highest index SwitchingProvider.get handles; anything larger falls to its
		// default branch.
		this.wechatGroupViewModelProvider = new SwitchingProvider(component, this, 41);
	}

	@Override
	public final Map getHiltViewModelAssistedMap() {
		// An empty immutable map, so no view model here is resolved through the assisted path.
		return ImmutableMap.of();
	}

	// View models are keyed by their class names.
	@Override
	public final Map getHiltViewModelMap() {
		// The 42 expected here equals the number of entries added below, so
		// adding or removing a provider means changing both.
		ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(42);
		// ImmutableMap keeps insertion order, which here follows the provider indexes 0 to 41.
		// Lookups do not depend on that order, only on each key string matching its class's name
		// exactly. A class absent from this list is not found through this map.
		builder.put("com.zq.zqbao.feature.caipumine.PrefsViewModel", this.prefsViewModelProvider);
		builder.put("com.zq.zqbao.feature.agent.AgentDailyIncomeViewModel", this.agentDailyIncomeViewModelProvider);
		builder.put("com.zq.zqbao.feature.agent.AgentEarningsViewModel", this.agentEarningsViewModelProvider);
		builder.put("com.zq.zqbao.feature.agent.AgentHomeViewModel", this.agentHomeViewModelProvider);
		builder.put("com.zq.zqbao.feature.agent.AgentIncomeViewModel", this.agentIncomeViewModelProvider);
		builder.put("com.zq.zqbao.feature.agent.AgentInvitationViewModel", this.agentInvitationViewModelProvider);
		builder.put("com.zq.zqbao.feature.agent.AgentRuleViewModel", this.agentRuleViewModelProvider);
		builder.put("com.zq.zqbao.feature.agent.AgentWalletDetailViewModel", this.agentWalletDetailViewModelProvider);
		builder.put("com.zq.zqbao.feature.agent.AgentWalletViewModel", this.agentWalletViewModelProvider);
		builder.put("com.zq.zqbao.feature.caipu.CaipuCategoryListViewModel", this.caipuCategoryListViewModelProvider);
		builder.put("com.zq.zqbao.feature.caipu.CaipuHomeViewModel", this.caipuHomeViewModelProvider);
		builder.put("com.zq.zqbao.feature.caipu.CaipuRecipeDetailViewModel", this.caipuRecipeDetailViewModelProvider);
		builder.put("com.zq.zqbao.feature.caipu.CaipuRecipeViewModel", this.caipuRecipeViewModelProvider);
		builder.put("com.zq.zqbao.feature.caipu.CaipuSearchViewModel", this.caipuSearchViewModelProvider);
		builder.put("com.zq.zqbao.feature.eat.EatViewModel", this.eatViewModelProvider);
		builder.put("com.zq.zqbao.feature.feedback.FeedbackFormViewModel", this.feedbackFormViewModelProvider);
		builder.put("com.zq.zqbao.feature.feedback.FeedbackSupplementViewModel", this.feedbackSupplementViewModelProvider);
		builder.put("com.zq.zqbao.feature.food.FoodViewModel", this.foodViewModelProvider);
		builder.put("com.zq.zqbao.feature.fuli.FuliAccountDetailViewModel", this.fuliAccountDetailViewModelProvider);
		builder.put("com.zq.zqbao.feature.fuli.FuliLevelDescViewModel", this.fuliLevelDescViewModelProvider);
		builder.put("com.zq.zqbao.feature.fuli.FuliRedbagRainViewModel", this.fuliRedbagRainViewModelProvider);
		builder.put("com.zq.zqbao.feature.fuli.FuliReserveViewModel", this.fuliReserveViewModelProvider);
		builder.put("com.zq.zqbao.feature.fuli.FuliViewModel", this.fuliViewModelProvider);
		builder.put("com.zq.zqbao.feature.fuli.FuliWithdrawViewModel", this.fuliWithdrawViewModelProvider);
		builder.put("com.zq.zqbao.feature.game.GameViewModel", this.gameViewModelProvider);
		builder.put("com.zq.zqbao.feature.game.GameWebViewViewModel", this.gameWebViewViewModelProvider);
		builder.put("com.zq.zqbao.feature.question.HomeAnswerViewModel", this.homeAnswerViewModelProvider);
		builder.put("com.zq.zqbao.feature.question.HomeViewModel", this.homeViewModelProvider);
		// These keys sit under a different root package from most others. Only the string matters
		// for lookup, so a renamed or moved class needs its key updated here too.
		builder.put("com.solnoza.xfxsjsb.feature.auth.LoginViewModel", this.loginViewModelProvider);
		builder.put("com.solnoza.xfxsjsb.feature.main.MainViewModel", this.mainViewModelProvider);
		// Two classes share the simple name MineViewModel but live in different packages, so their
		// full keys differ and buildOrThrow accepts both.
		builder.put("com.zq.zqbao.feature.caipumine.MineViewModel", this.caipumineMineViewModelProvider);
		builder.put("com.zq.zqbao.feature.mine.MineViewModel", this.mineViewModelProvider);
		builder.put("com.zq.zqbao.feature.feedback.MyFeedbackViewModel", this.myFeedbackViewModelProvider);
		builder.put("com.solnoza.xfxsjsb.feature.novel.NovelViewModel", this.novelViewModelProvider);
		builder.put("com.zq.zqbao.feature.question.QuestionTypeHomeViewModel", this.questionTypeHomeViewModelProvider);
		builder.put("com.zq.zqbao.feature.sleep.SleepViewModel", this.sleepViewModelProvider);
		builder.put("com.zq.zqbao.feature.splash.SplashViewModel", this.splashViewModelProvider);
		builder.put("com.solnoza.xfxsjsb.feature.teen.TeenModeViewModel", this.teenModeViewModelProvider);
		builder.put("com.zq.zqbao.feature.vip.VipLevelViewModel", this.vipLevelViewModelProvider);
		builder.put("com.zq.zqbao.feature.vitality.VitalityViewModel", this.vitalityViewModelProvider);
		builder.put("com.zq.zqbao.feature.walker.WalkerViewModel", this.walkerViewModelProvider);
		builder.put("com.zq.zqbao.feature.wechatgroup.WechatGroupViewModel", this.wechatGroupViewModelProvider);
		// buildOrThrow throws IllegalArgumentException if any key appears twice. A copied line
		// with an unchanged key therefore fails on the first call to this method rather than
		// silently replacing an entry.
		ImmutableMap map = builder.buildOrThrow();
		// The finished string-keyed map is wrapped in Dagger's LazyClassKeyMap. A new map is built
		// on every call, but the provider objects inside it are the same fields each time, so
		// repeated calls hand out identical providers.
		return LazyClassKeyMap.of(map);
	}
}
