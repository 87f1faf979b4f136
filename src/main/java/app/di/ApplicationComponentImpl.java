/*
 * Acts as the activity-level component of the Hilt graph, built from the app-wide and
 * activity-retained components and passing both on to the builders it hands out. It injects
 * MainActivity's fields from app-wide providers, gives out builders for view, fragment and
 * view-model components, and supplies the view-model factory setup. That setup rests on
 * getViewModelKeys, which maps each Hilt view model's fully qualified class name to its KeyModule
 * value; getHiltInternalFactoryFactory pairs that map with a fresh view-model component builder.
 * Nothing is cached, so every call builds new objects.
 */
package app.di;

import com.solnoza.xfxsjsb.MainActivity;
import com.solnoza.xfxsjsb.feature.auth.LoginViewModel_HiltModules;
import com.solnoza.xfxsjsb.feature.main.MainViewModel_HiltModules;
import com.solnoza.reader.feature.novel.NovelViewModel_HiltModules;
import com.solnoza.xfxsjsb.feature.teen.TeenModeViewModel_HiltModules;
import com.zq.zqbao.feature.agent.AgentDailyIncomeViewModel_HiltModules;
import com.zq.zqbao.feature.agent.AgentEarningsViewModel_HiltModules;
import com.zq.zqbao.feature.agent.AgentHomeViewModel_HiltModules;
import com.zq.zqbao.feature.agent.AgentIncomeViewModel_HiltModules;
import com.zq.zqbao.feature.agent.AgentInvitationViewModel_HiltModules;
import com.zq.zqbao.feature.agent.AgentRuleViewModel_HiltModules;
import com.zq.zqbao.feature.agent.AgentWalletDetailViewModel_HiltModules;
import com.zq.zqbao.feature.agent.AgentWalletViewModel_HiltModules;
import com.zq.zqbao.feature.caipu.CaipuCategoryListViewModel_HiltModules;
import com.zq.zqbao.feature.caipu.CaipuHomeViewModel_HiltModules;
import com.zq.zqbao.feature.caipu.CaipuRecipeDetailViewModel_HiltModules;
import com.zq.zqbao.feature.caipu.CaipuRecipeViewModel_HiltModules;
import com.zq.zqbao.feature.caipu.CaipuSearchViewModel_HiltModules;
import com.zq.zqbao.feature.caipumine.AboutUsViewModel_HiltModules;
import com.zq.zqbao.feature.caipumine.MineViewModel_HiltModules;
import com.zq.zqbao.feature.eat.EatViewModel_HiltModules;
import com.zq.zqbao.feature.feedback.FeedbackFormViewModel_HiltModules;
import com.zq.zqbao.feature.feedback.FeedbackSupplementViewModel_HiltModules;
import com.zq.zqbao.feature.feedback.MyFeedbackViewModel_HiltModules;
import com.zq.zqbao.feature.food.FoodViewModel_HiltModules;
import com.zq.zqbao.feature.fuli.FuliAccountDetailViewModel_HiltModules;
import com.zq.zqbao.feature.fuli.FuliLevelDescViewModel_HiltModules;
import com.zq.zqbao.feature.fuli.FuliRedbagRainViewModel_HiltModules;
import com.zq.zqbao.feature.fuli.FuliReserveViewModel_HiltModules;
import com.zq.zqbao.feature.fuli.FuliViewModel_HiltModules;
import com.zq.zqbao.feature.fuli.FuliWithdrawViewModel_HiltModules;
import com.zq.zqbao.feature.fuli.FuliRepository2;
import com.zq.zqbao.feature.game.GameViewModel_HiltModules;
import com.zq.zqbao.feature.game.GameWebViewViewModel_HiltModules;
import com.zq.zqbao.feature.question.HomeAnswerViewModel_HiltModules;
import com.zq.zqbao.feature.question.HomeViewModel_HiltModules;
import com.zq.zqbao.feature.question.QuestionTypeHomeViewModel_HiltModules;
import com.zq.zqbao.feature.sleep.SleepViewModel_HiltModules;
import com.zq.zqbao.feature.splash.SplashViewModel_HiltModules;
import com.zq.zqbao.feature.vip.VipLevelViewModel_HiltModules;
import com.zq.zqbao.feature.vitality.VitalityViewModel_HiltModules;
import com.zq.zqbao.feature.walker.WalkerViewModel_HiltModules;
import com.zq.zqbao.feature.wechatgroup.WechatGroupViewModel_HiltModules;

import app.ad.AdPlacementRepository;
import app.ad.GroMoreAdManager;
import app.ad.RewardedAdPromptCenter;
import app.fragments.FragmentComponentBuilderImpl;
import app.music.BgMusicManager;
import app.settings.AppPreferences;
import app.theme.ThemeController;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;
import com.google.common.collect.ImmutableMap;
import dagger.internal.LazyClassKeyMap;

public final class ApplicationComponentImpl extends MainActivityComponent {
    /**
     * Alias for this, used when the component passes itself to the fragment builder as its parent.
     */
    public final ApplicationComponentImpl self = this;

    /**
     * Parent scope; here it is only passed on to the fragment and view-model builders.
     */
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * App-wide component; its providers supply every MainActivity field, and it is passed to each
     * child builder except the view builder.
     */
    public final AppComponent singletonComponent;

    /**
     * Both parents are stored as given with no null check, so a null would only fail later, when a
     * provider is read or a child builder uses it.
     */
    public ApplicationComponentImpl(AppComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final void injectMainActivity(MainActivity injectedInstance) {
        // Each field comes from its own app-wide provider and is cast from Object because the
        // providers are untyped. A provider yielding another type throws ClassCastException on its
        // line and leaves the fields after it unset.
        injectedInstance.prefs = (AppPreferences) singletonComponent.appPreferencesProvider.get();
        injectedInstance.bgMusicManager = (BgMusicManager) singletonComponent.bgMusicManagerProvider.get();
        injectedInstance.rewardedAdPromptCenter = (RewardedAdPromptCenter) singletonComponent.rewardedAdPromptCenterProvider.get();
        injectedInstance.adRepository = (AdPlacementRepository) singletonComponent.adPlacementRepositoryProvider.get();
        injectedInstance.advHelper = (GroMoreAdManager) singletonComponent.groMoreAdManagerProvider.get();
        injectedInstance.fuliRepository = (FuliRepository2) singletonComponent.fuliRepository2Provider.get();
        injectedInstance.themeController = (ThemeController) singletonComponent.themeControllerProvider.get();
    }

    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        // The view builder gets no parent components from this call.
        return new ViewComponentBuilderImpl();
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // The three ancestors are assigned through fields right after construction, and the
        // builder is only returned once all three are set.
        FragmentComponentBuilderImpl builder = new FragmentComponentBuilderImpl(0);
        builder.singletonComponent = singletonComponent;
        builder.activityRetainedComponent = activityRetainedComponent;
        // Because self is this, fragments built from here see this same component as their
        // activity-level parent.
        builder.applicationComponent = self;
        return builder;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The key map is rebuilt on every call. The factory uses it together with a new view-model
        // component builder carrying the app-wide and retained components, so view models made
        // through it are wired to this retained scope.
        Map viewModelKeys = getViewModelKeys();
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent));
    }

    @Override
    public final Map getViewModelKeys() {
        // The expected size matches the 42 puts below. It only presizes the builder, so a
        // different count would still build, just with resizing.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(42);
        builder.put("com.zq.zqbao.feature.caipumine.PrefsViewModel", AboutUsViewModel_HiltModules.KeyModule.provide());
        // Keys are exact class-name strings. For example, a view model of class
        // com.zq.zqbao.feature.agent.AgentDailyIncomeViewModel is found only under that string, so
        // a class renamed or moved to another package no longer matches its entry.
        builder.put("com.zq.zqbao.feature.agent.AgentDailyIncomeViewModel", AgentDailyIncomeViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.agent.AgentEarningsViewModel", AgentEarningsViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.agent.AgentHomeViewModel", AgentHomeViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.agent.AgentIncomeViewModel", AgentIncomeViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.agent.AgentInvitationViewModel", AgentInvitationViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.agent.AgentRuleViewModel", AgentRuleViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.agent.AgentWalletDetailViewModel", AgentWalletDetailViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.agent.AgentWalletViewModel", AgentWalletViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.caipu.CaipuCategoryListViewModel", CaipuCategoryListViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.caipu.CaipuHomeViewModel", CaipuHomeViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.caipu.CaipuRecipeDetailViewModel", CaipuRecipeDetailViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.caipu.CaipuRecipeViewModel", CaipuRecipeViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.caipu.CaipuSearchViewModel", CaipuSearchViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.eat.EatViewModel", EatViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.feedback.FeedbackFormViewModel", FeedbackFormViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.feedback.FeedbackSupplementViewModel", FeedbackSupplementViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.food.FoodViewModel", FoodViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.fuli.FuliAccountDetailViewModel", FuliAccountDetailViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.fuli.FuliLevelDescViewModel", FuliLevelDescViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.fuli.FuliRedbagRainViewModel", FuliRedbagRainViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.fuli.FuliReserveViewModel", FuliReserveViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.fuli.FuliViewModel", FuliViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.fuli.FuliWithdrawViewModel", FuliWithdrawViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.game.GameViewModel", GameViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.game.GameWebViewViewModel", GameWebViewViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.question.HomeAnswerViewModel", HomeAnswerViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.question.HomeViewModel", HomeViewModel_HiltModules.KeyModule.provide());
        builder.put("com.solnoza.xfxsjsb.feature.auth.LoginViewModel", LoginViewModel_HiltModules.KeyModule.provide());
        builder.put("com.solnoza.xfxsjsb.feature.main.MainViewModel", MainViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.caipumine.MineViewModel", MineViewModel_HiltModules.KeyModule.provide());
        // mine.MineViewModel duplicates caipumine.MineViewModel, so its key reads that module.
        builder.put("com.zq.zqbao.feature.mine.MineViewModel", MineViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.feedback.MyFeedbackViewModel", MyFeedbackViewModel_HiltModules.KeyModule.provide());
        builder.put("com.solnoza.xfxsjsb.feature.novel.NovelViewModel", NovelViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.question.QuestionTypeHomeViewModel", QuestionTypeHomeViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.sleep.SleepViewModel", SleepViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.splash.SplashViewModel", SplashViewModel_HiltModules.KeyModule.provide());
        builder.put("com.solnoza.xfxsjsb.feature.teen.TeenModeViewModel", TeenModeViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.vip.VipLevelViewModel", VipLevelViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.vitality.VitalityViewModel", VitalityViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.walker.WalkerViewModel", WalkerViewModel_HiltModules.KeyModule.provide());
        builder.put("com.zq.zqbao.feature.wechatgroup.WechatGroupViewModel", WechatGroupViewModel_HiltModules.KeyModule.provide());
        // buildOrThrow throws IllegalArgumentException on a repeated key, so each class name may
        // appear only once, though different keys may carry the same module's value.
        ImmutableMap keys = builder.buildOrThrow();
        // LazyClassKeyMap answers lookups by Class using the class's name, so the map holds only
        // strings and none of the 42 view model classes has to be loaded to build it.
        return LazyClassKeyMap.of(keys);
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Returns a new builder on each call, holding the same two parents as the one handed to
        // the factory above.
        return new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent);
    }
}
