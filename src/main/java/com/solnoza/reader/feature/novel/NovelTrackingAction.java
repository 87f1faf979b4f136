/*
 * Click handler that reports a tracking event through onTrack, with a map holding the tab's enum
 * name under the key tab, and then runs onAction. kind picks only the event name: 0 for the
 * bookshelf search click, 1 for the bookshelf empty state, and any other value for the
 * browsing-history empty state.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.ProvidableCompositionLocal;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NovelTrackingAction implements Function0<Unit> {
    public final int kind;
    public final BookCategory bookshelf;
    public final Function0 onAction;
    public final Function2 onTrack;

    public NovelTrackingAction(BookCategory tab, Function0 onClick, Function2 onTrack, int kind) {
        this.kind = kind;
        this.bookshelf = tab;
        this.onAction = onClick;
        this.onTrack = onTrack;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 onClick = this.onAction;
        Function2 onTrack = this.onTrack;
        BookCategory tab = this.bookshelf;
        switch (this.kind) {
            case 0: {
                String name = tab.name();
                // A one-pair map: a constant named X yields {tab=X}.
                Map mapOf = MapsKt.mapOf(new Pair("tab", name));
                ProvidableCompositionLocal providableCompositionLocal = NovelScreensKt.LocalReaderColors;
                // Tracking runs before onClick, so the event is already sent if onClick then
                // throws.
                onTrack.invoke("点击书架搜索", mapOf);
                onClick.invoke();
                return unit;
            }
            case 1: {
                String name = tab.name();
                Map mapOf = MapsKt.mapOf(new Pair("tab", name));
                ProvidableCompositionLocal providableCompositionLocal = NovelScreensKt.LocalReaderColors;
                onTrack.invoke("书架空态点击去书城", mapOf);
                onClick.invoke();
                return unit;
            }
            default: {
                String name = tab.name();
                Map mapOf = MapsKt.mapOf(new Pair("tab", name));
                ProvidableCompositionLocal providableCompositionLocal = NovelScreensKt.LocalReaderColors;
                onTrack.invoke("浏览历史空态点击去书城", mapOf);
                onClick.invoke();
                return unit;
            }
        }
    }
}
