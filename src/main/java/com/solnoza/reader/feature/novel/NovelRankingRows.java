/*
 * Composable body that lays out up to three horizontal lazy rows: a tab row built from the ranking
 * type, a row of ranking books and a row of good books. The tab row is always emitted; each book
 * row appears only when its list is non-empty. Each row's content lambda is cached in the
 * composer's remembered slots and rebuilt only when one of its captured inputs changes. The same
 * scope and LazyListState, and in two rows the same expandedState, are handed to more than one
 * builder.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Dp;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NovelRankingRows implements Function2 {
    public final EnumValue rankingType;
    /**
     * Part of the change checks for the tab-row and good-books builders, and passed to both.
     */
    public final long scrollKey;
    public final MutableState tabState;
    public final CoroutineScope scope;
    public final LazyListState listState;
    public final MutableState expandedState;
    public final List rankingBooks;
    public final BookStatus rankingKind;
    public final MutableState selectedState;
    public final List goodBooks;

    public NovelRankingRows(EnumValue rankingType, long scrollKey, MutableState tabState, CoroutineScope scope,
            LazyListState listState, MutableState expandedState, List rankingBooks, BookStatus rankingKind,
            MutableState selectedState, List goodBooks) {
        this.rankingType = rankingType;
        this.scrollKey = scrollKey;
        this.tabState = tabState;
        this.scope = scope;
        this.listState = listState;
        this.expandedState = expandedState;
        this.rankingBooks = rankingBooks;
        this.rankingKind = rankingKind;
        this.selectedState = selectedState;
        this.goodBooks = goodBooks;
    }

    /**
     * Receives the Composer and the changed-flags int, emits the rows or skips them, and always
     * returns Unit.
     */
    @Override
    public final Object invoke(Object field, Object value) {
        Composer composer = (Composer) field;
        int changedFlags = ((Number) value).intValue();
        // The group is skipped when the low two bits are exactly 2 and the composer allows
        // skipping. For example, flags 6 (binary 110) skip, while 5 or 7 recompose.
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // traceEventStart here and traceEventEnd below each run only while a trace is in
            // progress, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(713457734, changedFlags, -1,
                        "com.solnoza.xfxsjsb.feature.novel.NovelRankingPage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NovelScreens.kt:4136)");
            }
            Arrangement arrangement = Arrangement.INSTANCE;
            // A gap of 8 between items and a horizontal padding of 16 are reused by all three
            // rows. Vertical padding is 4 for the tab row and 6 for the book rows.
            float spacing = 8;
            Arrangement.HorizontalOrVertical horizontalOrVertical = ComposeJava.spacedBy_0680j_4(arrangement, (float) spacing);
            float horizontalPadding = 16;
            PaddingValues paddingValues = ComposeJava.PaddingValues_YgX7TsA((float) horizontalPadding, (float) 4);
            // Each startReplaceGroup must be closed by endReplaceGroup in the same nesting order,
            // or the composer's slot positions go out of step.
            composer.startReplaceGroup(-2140641888);
            boolean changed = composer.changed(this.rankingType);
            long scrollKey = this.scrollKey;
            // Checks are combined with | rather than ||, so every composer.changed call runs and
            // records its input each time, even after one has already reported a change.
            boolean changed1 = changed | composer.changed(scrollKey) | composer.changed(this.tabState);
            CoroutineScope coroutineScope = this.scope;
            boolean changed2 = changed1 | composer.changedInstance(coroutineScope);
            LazyListState listState = this.listState;
            boolean changed3 = changed2 | composer.changed(listState);
            MutableState mutableState = this.expandedState;
            boolean changed4 = changed3 | composer.changed(mutableState);
            Object remembered = composer.rememberedValue();
            // The builder is created on first composition, when the slot still holds the Empty
            // marker, or when any input changed; otherwise the cached one is reused.
            if (changed4 || remembered == Composer.Companion.getEmpty()) {
                remembered = new CategoryTabRowBuilder(this.rankingType, this.scrollKey, this.tabState, this.scope, this.listState, mutableState);
                composer.updateRememberedValue(remembered);
            }
            Function1 tabRowContent = (Function1) remembered;
            composer.endReplaceGroup();
            LazyDslKt.LazyRow(null, null, paddingValues, false, horizontalOrVertical, null, null, false, null, tabRowContent, composer, 24960, 491);

            // This outer group wraps the optional ranking row, so the row's slots sit inside a
            // group whether or not the row is emitted.
            composer.startReplaceGroup(-2140609340);
            List list = this.rankingBooks;
            if (!((Collection) list).isEmpty()) {
                Arrangement.HorizontalOrVertical horizontalOrVertical2 = ComposeJava.spacedBy_0680j_4(arrangement, (float) spacing);
                PaddingValues paddingValues2 = ComposeJava.PaddingValues_YgX7TsA((float) horizontalPadding, (float) 6);
                composer.startReplaceGroup(-2140599845);
                boolean changedInstance2 = composer.changedInstance(list);
                BookStatus rankingKind = this.rankingKind;
                // This builder takes neither scrollKey nor expandedState, so only the books,
                // rankingKind, selectedState, scope and list state decide whether it is rebuilt.
                boolean changed5 = changedInstance2 | composer.changed(rankingKind) | composer.changed(this.selectedState)
                        | composer.changedInstance(coroutineScope) | composer.changed(listState);
                Object remembered2 = composer.rememberedValue();
                if (changed5 || remembered2 == Composer.Companion.getEmpty()) {
                    remembered2 = new RankingBookRowBuilder(this.rankingBooks, rankingKind, this.selectedState, this.scope, this.listState);
                    composer.updateRememberedValue(remembered2);
                }
                Function1 rankingRowContent = (Function1) remembered2;
                composer.endReplaceGroup();
                LazyDslKt.LazyRow(null, null, paddingValues2, false, horizontalOrVertical2, null, null, false, null, rankingRowContent, composer, 24960, 491);
            }
            composer.endReplaceGroup();

            List list2 = this.goodBooks;
            // An empty goodBooks list emits nothing here.
            if (!((Collection) list2).isEmpty()) {
                Arrangement.HorizontalOrVertical horizontalOrVertical2 = ComposeJava.spacedBy_0680j_4(arrangement, (float) spacing);
                PaddingValues paddingValues2 = ComposeJava.PaddingValues_YgX7TsA((float) horizontalPadding, (float) 6);
                composer.startReplaceGroup(-2140556825);
                boolean changed6 = composer.changed(mutableState) | composer.changed(scrollKey)
                        | composer.changedInstance(coroutineScope) | composer.changed(listState);
                // The list check is ORed last, but all the checks still run because | does not
                // short-circuit.
                boolean changed7 = composer.changedInstance(list2) | changed6;
                Object remembered3 = composer.rememberedValue();
                if (changed7 || remembered3 == Composer.Companion.getEmpty()) {
                    // Gets goodBooks with scrollKey and expandedState, but not tabState or
                    // rankingType.
                    remembered3 = new CategoryRowBuilder(this.goodBooks, this.scrollKey, this.scope, this.listState, mutableState);
                    composer.updateRememberedValue(remembered3);
                }
                Function1 goodBooksRowContent = (Function1) remembered3;
                composer.endReplaceGroup();
                LazyDslKt.LazyRow(null, null, paddingValues2, false, horizontalOrVertical2, null, null, false, null, goodBooksRowContent, composer, 24960, 491);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Unit is returned whether the group was skipped or composed.
        return Unit.INSTANCE;
    }
}
