/*
 * Composable content for three fixed text labels, chosen by kind: 0 for authorizeLabel, 1 for
 * syncNoticeLabel, and any other value for motionDataLabel. Every branch has the same shape. It
 * skips the group when Compose allows; otherwise it emits one Text in the app font, wrapped in
 * optional trace events. The three shared instances are the ones WalkerComposableSingletons wraps
 * in composable lambdas.
 */
package com.zq.zqbao.feature.walker;

import com.solnoza.reader.feature.novel.ComposeJava;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.theme.AppFonts;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WalkerTextLambda implements Function2 {
    public final int kind;
    public static final WalkerTextLambda authorizeLabel = new WalkerTextLambda(0);
    public static final WalkerTextLambda syncNoticeLabel = new WalkerTextLambda(1);
    public static final WalkerTextLambda motionDataLabel = new WalkerTextLambda(2);
    public WalkerTextLambda(int kind) {this.kind=kind;}
    /**
     * The first argument is the Composer, and the second carries Compose's changed flags as a
     * Number.
     */
    public final Object invoke(Object c, Object pressed) {
        switch(kind){
            // The group is skipped only when the low two bits read 2 and the composer is skipping;
            // for example, 6 gives 6 & 3 = 2, while 1 gives 1 and forces the Text to be emitted.
            case 0: {Composer c1=(Composer)c; int i=((Number)pressed).intValue(); if ((i & 3) == 2 && c1.getSkipping()) {
                        c1.skipToGroupEnd();
                    } else {
                        // Trace start and end only run while a composition trace is active, and
                        // they are paired inside the same branch so every start has a matching
                        // end.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-460905304, i, -1, "com.zq.zqbao.feature.walker.ComposableSingletons$WalkerScreenKt.lambda-3.<anonymous> (WalkerScreen.kt:115)");
                        }

                        // The trailing ints are the changed and default masks that this Text
                        // wrapper takes, so every parameter passed as null or 0 falls back to its
                        // default except the label and the font family.
                        ComposeJava.Text("授权微信运动", null, 0L, 0L, null, null, AppFonts.fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, c1, 6, 0, 131006);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } }
            // Each branch returns Unit because Function2 must produce an Object.
            return Unit.INSTANCE;
            case 1: {Composer c1=(Composer)c; int i=((Number)pressed).intValue(); if ((i & 3) == 2 && c1.getSkipping()) {
                        c1.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1354840215, i, -1, "com.zq.zqbao.feature.walker.ComposableSingletons$WalkerScreenKt.lambda-4.<anonymous> (WalkerScreen.kt:117)");
                        }

                        ComposeJava.Text("授权微信后，将同步微信运动步数用于兑换金币", null, 0L, 0L, null, null, AppFonts.fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, c1, 6, 0, 131006);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } }
            return Unit.INSTANCE;
            // default covers kind 2 and any unexpected value, so an unknown kind still shows this
            // third label instead of failing.
            default: {Composer c1=(Composer)c; int i=((Number)pressed).intValue(); if ((i & 3) == 2 && c1.getSkipping()) {
                        c1.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-2086903150, i, -1, "com.zq.zqbao.feature.walker.ComposableSingletons$WalkerScreenKt.lambda-7.<anonymous> (WalkerScreen.kt:141)");
                        }

                        ComposeJava.Text("我们需要获取您的运动数据，用于参与走路步数兑换金币活动", null, 0L, 0L, null, null, AppFonts.fontFamily, 0L, null, null, 0L, 0, false, 0, 0, null, null, c1, 6, 0, 131006);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } }
            return Unit.INSTANCE;
        }
    }
}
