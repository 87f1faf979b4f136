/*
 * A Compose restart callback with three constructors, each fixing kind and storing its arguments
 * in shared fields. kind 0 restarts rankingTitlePanel, kind 1 restarts homeMiniRankPanel, and kind
 * 2 restarts TopRecommendShortcutButton. content, items and onClick are typed Object and hold
 * different things per kind, so each branch of invoke casts them to match how its constructor
 * filled them. A field filled by one constructor and cast for another kind fails with
 * ClassCastException.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recompose callback; kind selects which composable is restarted.
public final class NovelTextLambda implements Function2 {
    /**
     * A String for kind 0, a Modifier for kind 1, and a ComposableLambda for kind 2.
     */
    public final Object content;
    /**
     * A List for kinds 0 and 1, but the Function0 click callback for kind 2.
     */
    public final Object items;
    /**
     * A Function1 for kinds 0 and 1, but the Modifier for kind 2.
     */
    public final Object onClick;
    public final String title;
    /**
     * Passed as the fourth argument of rankingTitlePanel but as the second argument for the other
     * two kinds.
     */
    public final long id;
    public final int changedFlags;
    public final int kind;


    public NovelTextLambda(String title, String content, List items, long id, Function1 onClick, int changedFlags) {
        this.kind = 0;
        this.title = title;
        this.content = content;
        this.items = items;
        this.id = id;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    public NovelTextLambda(String title, long id, List items, Function1 onClick, Modifier content, int changedFlags) {
        this.kind = 1;
        this.title = title;
        this.id = id;
        this.items = items;
        this.onClick = onClick;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    /**
     * The parameters named onClick and items are stored crosswise: the Function0 goes into items
     * and the Modifier into onClick. The default branch of invoke reads them back in the same
     * crosswise order.
     */
    public NovelTextLambda(String title, long id, ComposableLambda content, Function0 onClick, Modifier items, int changedFlags) {
        this.kind = 2;
        this.title = title;
        this.id = id;
        this.content = content;
        this.items = onClick;
        this.onClick = items;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p0;
                ((Integer) p1).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                NovelScreensKt.rankingTitlePanel(title, (String) content, (List) items, id, (Function1) onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) p0;
                ((Integer) p1).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                String str = title;
                // For kind 1, items and onClick hold the list and handler just as they do for kind
                // 0; only content differs, holding a Modifier.
                List rankingBooks = (List) items;
                Function1 onBookClick = (Function1) onClick;

                Modifier modifier = (Modifier) content;
                NovelScreensKt.homeMiniRankPanel(str, id, rankingBooks, onBookClick, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p0;
                ((Integer) p1).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                String str = title;
                // Reads the crosswise storage from the kind 2 constructor, with items giving the
                // Function0 and the onClick field giving the Modifier.
                Function0 onClick = (Function0) items;
                Modifier modifier = (Modifier) this.onClick;
                NovelScreensKt.TopRecommendShortcutButton(str, id, (ComposableLambda) content, onClick, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
