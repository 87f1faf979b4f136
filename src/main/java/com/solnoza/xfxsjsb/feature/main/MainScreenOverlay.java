/*
 * Composable content lambda that renders MineScreen with twenty-one stored function values and one
 * flag derived from the page state. The flag is true only when pageState holds 3. Because
 * pageState is read here, this content recomposes whenever the page changes. The member-click
 * callback is wrapped in a remembered lambda that is rebuilt only when the callback itself
 * changes; every other function value is passed straight through.
 */
package com.solnoza.xfxsjsb.feature.main;

import actions.ActionCallbackLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;

import com.zq.zqbao.feature.caipumine.CaipuMineScreen;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MainScreenOverlay implements Function2 {
    public final Function0 onLogin;
    public final Function0 onAvatarClick;
    public final Function0 onVipClick;
    public final Function0 onCoinClick;
    public final Function1 onTabSelected;
    public final Function0 onMemberClick;
    public final Function2 bannerContent;
    public final Function0 onHistory;
    public final Function0 onFavorites;
    public final Function0 onSettings;
    public final Function0 onFeedback;
    public final Function0 onAbout;
    public final Function0 onPrivacyPolicy;
    public final Function0 onUserAgreement;
    public final Function0 onShare;
    public final Function0 onRate;
    public final Function0 onClearCache;
    public final Function0 onContact;
    public final Function0 onHelp;
    public final Function0 onLogout;
    public final Function0 onDeleteAccount;
    public final State pageState;

    public MainScreenOverlay(Function0 onLogin, Function0 onAvatarClick, Function0 onVipClick, Function0 onCoinClick, Function1 onTabSelected, Function0 onMemberClick, Function2 bannerContent, Function0 onHistory, Function0 onFavorites, Function0 onSettings, Function0 onFeedback, Function0 onAbout, Function0 onPrivacyPolicy, Function0 onUserAgreement, Function0 onShare, Function0 onRate, Function0 onClearCache, Function0 onContact, Function0 onHelp, Function0 onLogout, Function0 onDeleteAccount, State pageState) {
        this.onLogin = onLogin;
        this.onAvatarClick = onAvatarClick;
        this.onVipClick = onVipClick;
        this.onCoinClick = onCoinClick;
        this.onTabSelected = onTabSelected;
        this.onMemberClick = onMemberClick;
        this.bannerContent = bannerContent;
        this.onHistory = onHistory;
        this.onFavorites = onFavorites;
        this.onSettings = onSettings;
        this.onFeedback = onFeedback;
        this.onAbout = onAbout;
        this.onPrivacyPolicy = onPrivacyPolicy;
        this.onUserAgreement = onUserAgreement;
        this.onShare = onShare;
        this.onRate = onRate;
        this.onClearCache = onClearCache;
        this.onContact = onContact;
        this.onHelp = onHelp;
        this.onLogout = onLogout;
        this.onDeleteAccount = onDeleteAccount;
        this.pageState = pageState;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Bridges the generic Function2 entry to the typed overload. The second argument must be a
        // Number holding the changed flags.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i2) {
        // When the low two bits equal 2 and the composer may skip, nothing below runs and the
        // previous MineScreen output stays.
        if ((i2 & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-407732480, i2, -1, "com.solnoza.xfxsjsb.feature.main.MainScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainScreen.kt:296)");
            }
            // Example: pageState 3 gives true; any other page gives false.
            boolean z = ((Number) this.pageState.getValue()).intValue() == 3;
            composer.startReplaceGroup(-564038657);
            Function0 onMemberClick = this.onMemberClick;
            // changed compares against the previously stored value by equality, so a new but equal
            // callback keeps the old wrapper.
            boolean changed = composer.changed(onMemberClick);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ActionCallbackLambda(18, onMemberClick);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            composer.endReplaceGroup();
            // Argument order must match MineScreen's parameters, because adjacent Function0
            // parameters would accept a swapped callback without a compile error. The null fills
            // the parameter that follows onDeleteAccount.
            CaipuMineScreen.MineScreen(z, this.onLogin, this.onAvatarClick, this.onVipClick, this.onCoinClick, this.onTabSelected, function0, this.bannerContent, this.onHistory, this.onFavorites, this.onSettings, this.onFeedback, this.onAbout, this.onPrivacyPolicy, this.onUserAgreement, this.onShare, this.onRate, this.onClearCache, this.onContact, this.onHelp, this.onLogout, this.onDeleteAccount, null, composer, 0, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
