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
	public HiltViewModelFactory2(AppComponent component, ReviewStatus reviewStatus, SavedStateHandle savedStateHandle) {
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
		builder.put("com.zq.zqbao.feature.caipumine.e", this.caipumineEProvider);
		builder.put("com.zq.zqbao.feature.agent.c", this.agentCProvider);
		builder.put("com.zq.zqbao.feature.agent.i", this.agentIProvider);
		builder.put("com.zq.zqbao.feature.agent.q", this.agentQProvider);
		builder.put("com.zq.zqbao.feature.agent.v", this.agentVProvider);
		builder.put("com.zq.zqbao.feature.agent.z", this.agentZProvider);
		builder.put("com.zq.zqbao.feature.agent.i0", this.agentI0Provider);
		builder.put("com.zq.zqbao.feature.agent.a2", this.agentA2Provider);
		builder.put("com.zq.zqbao.feature.agent.k2", this.agentK2Provider);
		builder.put("com.zq.zqbao.feature.caipu.o", this.caipuOProvider);
		builder.put("com.zq.zqbao.feature.caipu.G", this.caipuGProvider);
		builder.put("com.zq.zqbao.feature.caipu.W", this.caipuWProvider);
		builder.put("com.zq.zqbao.feature.caipu.b0", this.caipuB0Provider);
		builder.put("com.zq.zqbao.feature.caipu.t0", this.caipuT0Provider);
		builder.put("com.zq.zqbao.feature.eat.g0", this.eatG0Provider);
		builder.put("com.zq.zqbao.feature.feedback.g", this.feedbackGProvider);
		builder.put("com.zq.zqbao.feature.feedback.e0", this.feedbackE0Provider);
		builder.put("com.zq.zqbao.feature.food.M0", this.foodM0Provider);
		builder.put("com.zq.zqbao.feature.fuli.l0", this.fuliL0Provider);
		builder.put("com.zq.zqbao.feature.fuli.Y0", this.fuliY0Provider);
		builder.put("com.zq.zqbao.feature.fuli.B2", this.fuliB2Provider);
		builder.put("com.zq.zqbao.feature.fuli.M3", this.fuliM3Provider);
		builder.put("com.zq.zqbao.feature.fuli.G7", this.fuliG7Provider);
		builder.put("com.zq.zqbao.feature.fuli.v8", this.fuliV8Provider);
		builder.put("com.zq.zqbao.feature.game.h", this.gameHProvider);
		builder.put("com.zq.zqbao.feature.game.z", this.gameZProvider);
		builder.put("com.zq.zqbao.feature.question.m", this.questionMProvider);
		builder.put("com.zq.zqbao.feature.question.k0", this.questionK0Provider);
		builder.put("com.solnoza.xfxsjsb.feature.auth.N", this.authNProvider);
		builder.put("com.solnoza.xfxsjsb.feature.main.W", this.mainWProvider);
		builder.put("com.zq.zqbao.feature.caipumine.D", this.caipumineDProvider);
		builder.put("com.zq.zqbao.feature.mine.f", this.mineFProvider);
		builder.put("com.zq.zqbao.feature.feedback.h0", this.feedbackH0Provider);
		builder.put("com.solnoza.xfxsjsb.feature.novel.i8", this.novelI8Provider);
		builder.put("com.zq.zqbao.feature.question.x0", this.questionX0Provider);
		builder.put("com.zq.zqbao.feature.sleep.Z", this.sleepZProvider);
		builder.put("com.zq.zqbao.feature.splash.I", this.splashIProvider);
		builder.put("com.solnoza.xfxsjsb.feature.teen.r", this.teenRProvider);
		builder.put("com.zq.zqbao.feature.vip.f", this.vipFProvider);
		builder.put("com.zq.zqbao.feature.vitality.m", this.vitalityMProvider);
		builder.put("com.zq.zqbao.feature.walker.Q1", this.walkerQ1Provider);
		builder.put("com.zq.zqbao.feature.wechatgroup.t", this.wechatGroupProvider);
		// Builds a new map and wrapper on every call; nothing is cached between calls.
		ImmutableMap map = builder.buildOrThrow();
		return LazyClassKeyMap.of(map);
	}
}
