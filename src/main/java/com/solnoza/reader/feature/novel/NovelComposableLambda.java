/*
 * Provides four shared, stateless content lambdas for the novel screens, each picked by variant: 0
 * draws the mine page, 1 and 2 draw the title and message of a clear-search-history dialog, and
 * any other value draws the recommended books section header. Every branch first checks whether
 * Compose lets it skip, wraps its work in optional trace events, and returns Unit. Holding no
 * captured state, each instance can be created once and reused, which keeps its identity stable
 * across recompositions.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: NovelScreens.kt */
public final class NovelComposableLambda implements Function2 {
    /**
     * Each singleton fixes its variant here; minePage runs case 0, and recommendHeader, with 3,
     * falls into the default branch.
     */
    public static final NovelComposableLambda minePage = new NovelComposableLambda(0);
    public static final NovelComposableLambda clearHistoryTitle = new NovelComposableLambda(1);
    public static final NovelComposableLambda clearHistoryMessage = new NovelComposableLambda(2);
    public static final NovelComposableLambda recommendHeader = new NovelComposableLambda(3);
    public final int variant;

    /**
     * Any variant outside 0 to 2 reaches the default branch, so new NovelComposableLambda(7) draws
     * the recommendation header too.
     */
    public NovelComposableLambda(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int i = ((Number) obj2).intValue();
                // Low bits equal to 2 mean nothing changed; if the composer is also skipping, the
                // previous output stands and NovelMinePage is not called.
                if ((i & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The trace event is begun only while a trace is running, and the matching end
                    // below uses the same check so the two stay paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1657018221, i, -1, "com.solnoza.xfxsjsb.feature.novel.ComposableSingletons$NovelScreensKt.lambda-1.<anonymous> (NovelScreens.kt:1212)");
                    }
                    // NovelMinePage is called with changed flags of 0.
                    NovelScreensKt.NovelMinePage(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int i = ((Number) obj2).intValue();
                if ((i & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1255648104, i, -1, "com.solnoza.xfxsjsb.feature.novel.ComposableSingletons$NovelScreensKt.lambda-12.<anonymous> (NovelScreens.kt:3259)");
                    }
                    // Flag 6 puts 3 (static) in the slot of the first parameter. Every other parameter
                    // of Text keeps its default.
                    ComposeJava.Text__4IGK_g("清空搜索历史", composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int i = ((Number) obj2).intValue();
                if ((i & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1959777145, i, -1, "com.solnoza.xfxsjsb.feature.novel.ComposableSingletons$NovelScreensKt.lambda-13.<anonymous> (NovelScreens.kt:3260)");
                    }
                    // Shares its flag value with the title branch above; only the text differs.
                    ComposeJava.Text__4IGK_g("确认删除全部搜索历史吗？", composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int i = ((Number) obj2).intValue();
                if ((i & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1359258695, i, -1, "com.solnoza.xfxsjsb.feature.novel.ComposableSingletons$NovelScreensKt.lambda-27.<anonymous> (NovelScreens.kt:6124)");
                    }
                    NovelScreensKt.HomeSectionHeader("好书推荐", "根据线上书库实时推荐", null, null, NovelColors.headerColor, composer, 24630, 12);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    // The singletons' holder (ComposableSingletons) names the variants by their place on the screens.
    public static final NovelComposableLambda topBarContent = minePage;
    /**
     * Static fields initialise in textual order, so these aliases must stay below the four they
     * copy; placed above them, they would hold null. Each alias is the same object as its source,
     * so == between them is true.
     */
    public static final NovelComposableLambda buttonContent = clearHistoryTitle;
    public static final NovelComposableLambda labelContent = clearHistoryMessage;
    public static final NovelComposableLambda hintContent = recommendHeader;
}
