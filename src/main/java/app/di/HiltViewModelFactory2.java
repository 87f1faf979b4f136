package app.di;

import androidx.lifecycle.SavedStateHandle;

import java.util.Map;
import com.google.common.collect.ImmutableMap;
import dagger.internal.LazyClassKeyMap;

/**
 * Holds one SwitchingProvider per view model and binds each one to this factory, so get() can
 * reach both the component and this factory's SavedStateHandle.
 */
public final class HiltViewModelFactory2 extends ViewModelComponentBase {
	public final AppComponent component;
	public final SavedStateHandle savedStateHandle;
	public final SwitchingProvider caipumineEProvider;
	public final SwitchingProvider agentCProvider;
	public final SwitchingProvider agentIProvider;
	public final SwitchingProvider agentQProvider;
	public final SwitchingProvider agentVProvider;
	public final SwitchingProvider agentZProvider;
	public final SwitchingProvider agentI0Provider;
	public final SwitchingProvider agentA2Provider;
	public final SwitchingProvider agentK2Provider;
	public final SwitchingProvider caipuOProvider;
	public final SwitchingProvider caipuGProvider;
	public final SwitchingProvider caipuWProvider;
	public final SwitchingProvider caipuB0Provider;
	public final SwitchingProvider caipuT0Provider;
	public final SwitchingProvider eatG0Provider;
	public final SwitchingProvider feedbackGProvider;
	public final SwitchingProvider feedbackE0Provider;
	public final SwitchingProvider foodM0Provider;
	public final SwitchingProvider fuliL0Provider;
	public final SwitchingProvider fuliY0Provider;
	public final SwitchingProvider fuliB2Provider;
	public final SwitchingProvider fuliM3Provider;
	public final SwitchingProvider fuliG7Provider;
	public final SwitchingProvider fuliV8Provider;
	public final SwitchingProvider gameHProvider;
	public final SwitchingProvider gameZProvider;
	public final SwitchingProvider questionMProvider;
	public final SwitchingProvider questionK0Provider;
	public final SwitchingProvider authNProvider;
	public final SwitchingProvider mainWProvider;
	public final SwitchingProvider caipumineDProvider;
	public final SwitchingProvider mineFProvider;
	public final SwitchingProvider feedbackH0Provider;
	public final SwitchingProvider novelI8Provider;
	public final SwitchingProvider questionX0Provider;
	public final SwitchingProvider sleepZProvider;
	public final SwitchingProvider splashIProvider;
	public final SwitchingProvider teenRProvider;
	public final SwitchingProvider vipFProvider;
	public final SwitchingProvider vitalityMProvider;
	public final SwitchingProvider walkerQ1Provider;
	public final SwitchingProvider wechatGroupProvider;

	/**
	 * Only the providers are created here; no view model is built until its provider's get() is
	 * called.
	 */
	public HiltViewModelFactory2(AppComponent component, ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandle) {
		this.component = component;
		this.savedStateHandle = savedStateHandle;
		// Each index must equal the case in SwitchingProvider.get() that builds the matching
		// class. A shifted index would still compile but would build a different view model type
		// under this field.
		this.caipumineEProvider = new SwitchingProvider(component, this, 0);
		this.agentCProvider = new SwitchingProvider(component, this, 1);
		this.agentIProvider = new SwitchingProvider(component, this, 2);
		this.agentQProvider = new SwitchingProvider(component, this, 3);
		this.agentVProvider = new SwitchingProvider(component, this, 4);
		this.agentZProvider = new SwitchingProvider(component, this, 5);
		this.agentI0Provider = new SwitchingProvider(component, this, 6);
		this.agentA2Provider = new SwitchingProvider(component, this, 7);
		this.agentK2Provider = new SwitchingProvider(component, this, 8);
		this.caipuOProvider = new SwitchingProvider(component, this, 9);
		this.caipuGProvider = new SwitchingProvider(component, this, 10);
		this.caipuWProvider = new SwitchingProvider(component, this, 11);
		this.caipuB0Provider = new SwitchingProvider(component, this, 12);
		this.caipuT0Provider = new SwitchingProvider(component, this, 13);
		this.eatG0Provider = new SwitchingProvider(component, this, 14);
		this.feedbackGProvider = new SwitchingProvider(component, this, 15);
		this.feedbackE0Provider = new SwitchingProvider(component, this, 16);
		this.foodM0Provider = new SwitchingProvider(component, this, 17);
		this.fuliL0Provider = new SwitchingProvider(component, this, 18);
		this.fuliY0Provider = new SwitchingProvider(component, this, 19);
		this.fuliB2Provider = new SwitchingProvider(component, this, 20);
		this.fuliM3Provider = new SwitchingProvider(component, this, 21);
		this.fuliG7Provider = new SwitchingProvider(component, this, 22);
		this.fuliV8Provider = new SwitchingProvider(component, this, 23);
		this.gameHProvider = new SwitchingProvider(component, this, 24);
		this.gameZProvider = new SwitchingProvider(component, this, 25);
		this.questionMProvider = new SwitchingProvider(component, this, 26);
		this.questionK0Provider = new SwitchingProvider(component, this, 27);
		this.authNProvider = new SwitchingProvider(component, this, 28);
		this.mainWProvider = new SwitchingProvider(component, this, 29);
		this.caipumineDProvider = new SwitchingProvider(component, this, 30);
		this.mineFProvider = new SwitchingProvider(component, this, 31);
		this.feedbackH0Provider = new SwitchingProvider(component, this, 32);
		this.novelI8Provider = new SwitchingProvider(component, this, 33);
		this.questionX0Provider = new SwitchingProvider(component, this, 34);
		this.sleepZProvider = new SwitchingProvider(component, this, 35);
		this.splashIProvider = new SwitchingProvider(component, this, 36);
		this.teenRProvider = new SwitchingProvider(component, this, 37);
		this.vipFProvider = new SwitchingProvider(component, this, 38);
		this.vitalityMProvider = new SwitchingProvider(component, this, 39);
		this.walkerQ1Provider = new SwitchingProvider(component, this, 40);
		this.wechatGroupProvider = new SwitchingProvider(component, this, 41);
	}

	/**
	 * Returns the same static map on every call; this factory adds no entries of its own to it.
	 */
	@Override
	public final Map getHiltViewModelAssistedMap() {
		return ImmutableMap.of();
	}

	// View models are keyed by their class names.
	@Override
	public final Map getHiltViewModelMap() {
		// The 42 expected here equals the number of entries added below, so
		// adding or removing a provider means changing both.
		ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(42);
		// Keys are plain class-name strings. A lookup finds a provider only when its name equals a
		// key exactly, so a moved or renamed class needs its string changed by hand.
		builder.put("com.zq.zqbao.feature.caipumine.PrefsViewModel", this.caipumineEProvider);
		builder.put("com.zq.zqbao.feature.agent.AgentDailyIncomeViewModel", this.agentCProvider);
		builder.put("com.zq.zqbao.feature.agent.AgentEarningsViewModel", this.agentIProvider);
		builder.put("com.zq.zqbao.feature.agent.AgentHomeViewModel", this.agentQProvider);
		builder.put("com.zq.zqbao.feature.agent.AgentIncomeViewModel", this.agentVProvider);
		builder.put("com.zq.zqbao.feature.agent.AgentInvitationViewModel", this.agentZProvider);
		builder.put("com.zq.zqbao.feature.agent.AgentRuleViewModel", this.agentI0Provider);
		builder.put("com.zq.zqbao.feature.agent.AgentWalletDetailViewModel", this.agentA2Provider);
		builder.put("com.zq.zqbao.feature.agent.AgentWalletViewModel", this.agentK2Provider);
		builder.put("com.zq.zqbao.feature.caipu.CaipuCategoryListViewModel", this.caipuOProvider);
		builder.put("com.zq.zqbao.feature.caipu.CaipuHomeViewModel", this.caipuGProvider);
		builder.put("com.zq.zqbao.feature.caipu.CaipuRecipeDetailViewModel", this.caipuWProvider);
		builder.put("com.zq.zqbao.feature.caipu.CaipuRecipeViewModel", this.caipuB0Provider);
		builder.put("com.zq.zqbao.feature.caipu.CaipuSearchViewModel", this.caipuT0Provider);
		builder.put("com.zq.zqbao.feature.eat.EatViewModel", this.eatG0Provider);
		builder.put("com.zq.zqbao.feature.feedback.FeedbackFormViewModel", this.feedbackGProvider);
		builder.put("com.zq.zqbao.feature.feedback.FeedbackSupplementViewModel", this.feedbackE0Provider);
		builder.put("com.zq.zqbao.feature.food.FoodViewModel", this.foodM0Provider);
		builder.put("com.zq.zqbao.feature.fuli.FuliAccountDetailViewModel", this.fuliL0Provider);
		builder.put("com.zq.zqbao.feature.fuli.FuliLevelDescViewModel", this.fuliY0Provider);
		builder.put("com.zq.zqbao.feature.fuli.FuliRedbagRainViewModel", this.fuliB2Provider);
		builder.put("com.zq.zqbao.feature.fuli.FuliReserveViewModel", this.fuliM3Provider);
		builder.put("com.zq.zqbao.feature.fuli.FuliViewModel", this.fuliG7Provider);
		builder.put("com.zq.zqbao.feature.fuli.FuliWithdrawViewModel", this.fuliV8Provider);
		builder.put("com.zq.zqbao.feature.game.GameViewModel", this.gameHProvider);
		builder.put("com.zq.zqbao.feature.game.GameWebViewViewModel", this.gameZProvider);
		builder.put("com.zq.zqbao.feature.question.HomeAnswerViewModel", this.questionMProvider);
		builder.put("com.zq.zqbao.feature.question.HomeViewModel", this.questionK0Provider);
		builder.put("com.solnoza.xfxsjsb.feature.auth.LoginViewModel", this.authNProvider);
		builder.put("com.solnoza.xfxsjsb.feature.main.MainViewModel", this.mainWProvider);
		builder.put("com.zq.zqbao.feature.caipumine.MineViewModel", this.caipumineDProvider);
		builder.put("com.zq.zqbao.feature.mine.MineViewModel", this.mineFProvider);
		builder.put("com.zq.zqbao.feature.feedback.MyFeedbackViewModel", this.feedbackH0Provider);
		builder.put("com.solnoza.xfxsjsb.feature.novel.NovelViewModel", this.novelI8Provider);
		builder.put("com.zq.zqbao.feature.question.QuestionTypeHomeViewModel", this.questionX0Provider);
		builder.put("com.zq.zqbao.feature.sleep.SleepViewModel", this.sleepZProvider);
		builder.put("com.zq.zqbao.feature.splash.SplashViewModel", this.splashIProvider);
		builder.put("com.solnoza.xfxsjsb.feature.teen.TeenModeViewModel", this.teenRProvider);
		builder.put("com.zq.zqbao.feature.vip.VipLevelViewModel", this.vipFProvider);
		builder.put("com.zq.zqbao.feature.vitality.VitalityViewModel", this.vitalityMProvider);
		builder.put("com.zq.zqbao.feature.walker.WalkerViewModel", this.walkerQ1Provider);
		builder.put("com.zq.zqbao.feature.wechatgroup.WechatGroupViewModel", this.wechatGroupProvider);
		// Builds a new map and wrapper on every call; nothing is cached between calls.
		ImmutableMap map = builder.buildOrThrow();
		return LazyClassKeyMap.of(map);
	}
}
