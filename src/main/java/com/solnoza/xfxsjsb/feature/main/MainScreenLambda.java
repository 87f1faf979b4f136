/*
 * Stores every argument of AppNavHostKt.MainScreen and calls MainScreen again with them when
 * invoked with a Composer and an Integer. The stored arguments are twenty-seven callbacks, the
 * view model and three change words. The first change word gets its lowest bit set, and each of
 * the three words is passed through updateChangedFlags. Both switch branches pass the same values
 * in the same order.
 */
package com.solnoza.xfxsjsb.feature.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The fields mirror MainScreen's parameters in order. A new MainScreen parameter needs a field
 * here, a constructor argument, an assignment, and a slot in both calls in invoke.
 */
public final class MainScreenLambda implements Function2 {
    public final int variant;
    public final Function0 onHome;
    public final Function0 onReadMore;
    public final Function0 onNavigateToShelfManage;
    public final Function0 onNavigateToShort;
    public final Function0 onNavigateToDrama;
    public final Function0 onNavigateToNovelImport;
    /**
     * The Function1 and Function2 callbacks are raw types like the Function0 ones. Swapping two
     * callbacks of the same arity still compiles, and the wrong screen opens without any error.
     */
    public final Function1 onNavigateToNovelChapter;
    public final Function2 onNavigateToNovelPayment;
    public final Function1 onNavigateToAppPay;
    public final Function0 onNavigateToAppGame;
    public final Function0 onNavigateToAppReward;
    public final Function0 onNavigateToMessage;
    public final Function0 onNavigateToAbout;
    public final Function0 onNavigateToChargeRecord;
    public final Function0 onNavigateToPayment;
    public final Function0 onNavigateToRealName;
    public final Function0 onNavigateToFormStylePicker;
    public final Function0 onNavigateToListStylePicker;
    public final Function0 onNavigateToChangePassword;
    public final Function0 onNavigateToFeedback;
    public final Function0 onLogout;
    public final Function0 onClearCacheDownloads;
    public final Function0 onNavigateToAppGuide;
    public final Function2 onNavigateToNoviceForm;
    public final Function1 onNavigateToChat;
    public final Function0 onOpenChargeCenter;
    public final Function2 onNavigateToBookshelf;
    public final MainViewModel viewModel;
    public final int $changed;
    public final int $changed1;
    public final int $changed2;

    /**
     * Parameters are positional and mostly share the raw type Function0. function0 through
     * function23 map to the fields in declaration order, i, i2 and i3 are the change words, and i4
     * is the variant. A shifted argument still compiles.
     */
    public MainScreenLambda(Function0 function0, Function0 function02, Function0 function03, Function0 function04,
            Function0 function05, Function0 function06, Function1 function1, Function2 function2, Function1 function12,
            Function0 function07, Function0 function08, Function0 function09, Function0 function010,
            Function0 function011, Function0 function012, Function0 function013, Function0 function014,
            Function0 function015, Function0 function016, Function0 function017, Function0 function018,
            Function0 function019, Function0 function020, Function2 function21, Function1 function13,
            Function0 function022, Function2 function23, MainViewModel mainViewModel, int i, int i2, int i3, int i4) {
        // The variant is the last int, i4, not the first.
        this.variant = i4;
        this.onHome = function0;
        this.onReadMore = function02;
        this.onNavigateToShelfManage = function03;
        this.onNavigateToShort = function04;
        this.onNavigateToDrama = function05;
        this.onNavigateToNovelImport = function06;
        this.onNavigateToNovelChapter = function1;
        this.onNavigateToNovelPayment = function2;
        this.onNavigateToAppPay = function12;
        this.onNavigateToAppGame = function07;
        this.onNavigateToAppReward = function08;
        this.onNavigateToMessage = function09;
        this.onNavigateToAbout = function010;
        this.onNavigateToChargeRecord = function011;
        this.onNavigateToPayment = function012;
        this.onNavigateToRealName = function013;
        this.onNavigateToFormStylePicker = function014;
        this.onNavigateToListStylePicker = function015;
        this.onNavigateToChangePassword = function016;
        this.onNavigateToFeedback = function017;
        this.onLogout = function018;
        this.onClearCacheDownloads = function019;
        this.onNavigateToAppGuide = function020;
        this.onNavigateToNoviceForm = function21;
        this.onNavigateToChat = function13;
        this.onOpenChargeCenter = function022;
        this.onNavigateToBookshelf = function23;
        this.viewModel = mainViewModel;
        this.$changed = i;
        this.$changed1 = i2;
        this.$changed2 = i3;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int variant = this.variant;
        Composer composer = (Composer) o;
        // Variant 0 takes the first case and any other value the default. Both cases make the same
        // call.
        switch (variant) {
            case 0:
                {
                    ((Integer) o1).getClass();
                    // Only the first change word gets its lowest bit set before
                    // updateChangedFlags. The second and third pass through as stored. For
                    // example, a stored $changed of 6 becomes 7 before normalizing.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags($changed1);
                    int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags($changed2);
                    Function2 function = onNavigateToBookshelf;
                    MainViewModel mainViewModel = viewModel;
                    // Argument order must match the field order exactly: the callbacks, viewModel,
                    // the composer, the three adjusted words, then a literal 0.
                    AppNavHostKt.MainScreen(onHome, onReadMore, onNavigateToShelfManage, onNavigateToShort,
                            onNavigateToDrama, onNavigateToNovelImport, onNavigateToNovelChapter,
                            onNavigateToNovelPayment, onNavigateToAppPay, onNavigateToAppGame, onNavigateToAppReward,
                            onNavigateToMessage, onNavigateToAbout, onNavigateToChargeRecord, onNavigateToPayment,
                            onNavigateToRealName, onNavigateToFormStylePicker, onNavigateToListStylePicker,
                            onNavigateToChangePassword, onNavigateToFeedback, onLogout, onClearCacheDownloads,
                            onNavigateToAppGuide, onNavigateToNoviceForm, onNavigateToChat, onOpenChargeCenter,
                            function, mainViewModel, composer, updateChangedFlags, updateChangedFlags1,
                            updateChangedFlags2, 0);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ((Integer) o1).getClass();
                    // Word for word the same as case 0. Edit both branches together so the
                    // variants keep making the same call.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags($changed | 1);
                    int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags($changed1);
                    int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags($changed2);
                    Function2 function = onNavigateToBookshelf;
                    MainViewModel mainViewModel = viewModel;
                    AppNavHostKt.MainScreen(onHome, onReadMore, onNavigateToShelfManage, onNavigateToShort,
                            onNavigateToDrama, onNavigateToNovelImport, onNavigateToNovelChapter,
                            onNavigateToNovelPayment, onNavigateToAppPay, onNavigateToAppGame, onNavigateToAppReward,
                            onNavigateToMessage, onNavigateToAbout, onNavigateToChargeRecord, onNavigateToPayment,
                            onNavigateToRealName, onNavigateToFormStylePicker, onNavigateToListStylePicker,
                            onNavigateToChangePassword, onNavigateToFeedback, onLogout, onClearCacheDownloads,
                            onNavigateToAppGuide, onNavigateToNoviceForm, onNavigateToChat, onOpenChargeCenter,
                            function, mainViewModel, composer, updateChangedFlags, updateChangedFlags1,
                            updateChangedFlags2, 0);
                    return Unit.INSTANCE;
                }
        }
    }
}
