/*
 * Coroutine body that runs once and touches only the query state. If the query is blank, it merges
 * the four book lists of the current NovelRemoteUiState through mergeBookLists and copies the
 * title of the first book into the query. No step suspends, so invoke completes the whole body at
 * once.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Fills a blank search query with the title of the first book from the merged book lists.
 */
public final class SearchSuggestionFill extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState query;
    public final State uiState;

    public SearchSuggestionFill(MutableState mutableState, State state, Continuation continuation) {
        super(2, continuation);
        this.query = mutableState;
        this.uiState = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchSuggestionFill(this.query, this.uiState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SearchSuggestionFill n3 = (SearchSuggestionFill) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        n3.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ProvidableCompositionLocal providableCompositionLocal = NovelScreensKt.LocalReaderColors;
        MutableState mutableState = this.query;
        // isBlank also treats a query of only whitespace as blank, so "   " is replaced. A query
        // with any other text is never overwritten.
        if (StringsKt.isBlank((String) mutableState.getValue())) {
            State state = this.uiState;
            // Each list is read from the uiState value current at this moment. firstOrNull gives
            // null when the merged result is empty.
            BookItem bookItem = (BookItem) CollectionsKt.firstOrNull(NovelScreensKt.mergeBookLists(((NovelRemoteUiState) state.getValue()).homeBooks, ((NovelRemoteUiState) state.getValue()).books, ((NovelRemoteUiState) state.getValue()).rankingPreviewBooks, ((NovelRemoteUiState) state.getValue()).scoreRankingBooks));
            // When no book is available, the query stays as it was.
            if (bookItem != null) {
                mutableState.setValue(bookItem.title);
            }
        }
        return Unit.INSTANCE;
    }
}
