/*
 * Coroutine body that merges book ids into four selection sets held in MutableState. Ids from
 * firsts go into selS0 and selS2, and ids from seconds go into selS1 and selS3. Each set is
 * replaced by the union of its current value and the new ids, so existing entries stay and
 * duplicates collapse. If pendingBooks is empty, loadingFlag is then set to false. The body never
 * suspends, so one invokeSuspend call runs it to the end.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NovelSelectionSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List firsts;
    public final List seconds;
    public final List pendingBooks;
    public final MutableState selS0;
    public final MutableState selS1;
    public final MutableState selS2;
    public final MutableState selS3;
    public final MutableState loadingFlag;

    public NovelSelectionSync(List firsts, List seconds, List pending, MutableState selS0, MutableState selS1,
            MutableState selS2, MutableState selS3, MutableState flag, Continuation continuation) {
        super(2, continuation);
        this.firsts = firsts;
        this.seconds = seconds;
        this.pendingBooks = pending;
        this.selS0 = selS0;
        this.selS1 = selS1;
        this.selS2 = selS2;
        this.selS3 = selS3;
        this.loadingFlag = flag;
    }

    /**
     * Builds a fresh instance over the same captured lists and states with the given continuation;
     * value is ignored.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        MutableState selS3 = this.selS3;
        MutableState flag = this.loadingFlag;
        return new NovelSelectionSync(firsts, seconds, pendingBooks, selS0, selS1, selS2, selS3, flag, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke creates a new instance and runs it at once; the lists and states are shared
        // by reference with this one.
        NovelSelectionSync sync = (NovelSelectionSync) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is discarded and Unit returned, which matches a body that
        // never suspends.
        sync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before any state changes.
        ResultKt.throwOnFailure(arg);
        ProvidableCompositionLocal colors = NovelScreensKt.LocalReaderColors;

        // Adds the ids of the first list to the first selection
        MutableState mutableState = this.selS0;
        // The state value is cast to Set; any other type here throws ClassCastException.
        Iterable currentSet = (Iterable) (Set) mutableState.getValue();
        Iterable firsts = (Iterable) this.firsts;
        // Capacity is the list's size, or 10 when the Iterable is not a Collection.
        ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(firsts, 10));
        for (BookItem bookItem : (Iterable<BookItem>) firsts) {
            result.add(bookItem.id);
        }
        // union keeps order, with current entries first and then new ids; for example, {1,2} union
        // ids [2,3] gives {1,2,3}.
        mutableState.setValue(kotlin.collections.CollectionsKt.union(currentSet, (Iterable) kotlin.collections.CollectionsKt.toSet(result)));

        // Adds the ids of the second list to the second selection
        MutableState mutableSet = this.selS1;
        Iterable existingSet = (Iterable) (Set) mutableSet.getValue();
        Iterable seconds = (Iterable) this.seconds;
        ArrayList list2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(seconds, 10));
        for (BookItem bookItem2 : (Iterable<BookItem>) seconds) {
            list2.add(bookItem2.id);
        }
        mutableSet.setValue(kotlin.collections.CollectionsKt.union(existingSet, (Iterable) kotlin.collections.CollectionsKt.toSet(list2)));

        MutableState mutableSet2 = this.selS2;
        Iterable existingSet2 = (Iterable) (Set) mutableSet2.getValue();
        // firsts is walked again to build a separate, equal id list for selS2.
        ArrayList list3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(firsts, 10));
        for (BookItem bookItem3 : (Iterable<BookItem>) firsts) {
            list3.add(bookItem3.id);
        }
        mutableSet2.setValue(kotlin.collections.CollectionsKt.union(existingSet2, (Iterable) kotlin.collections.CollectionsKt.toSet(list3)));

        MutableState mutableSet3 = this.selS3;
        Iterable existingSet3 = (Iterable) (Set) mutableSet3.getValue();
        ArrayList list4 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(seconds, 10));
        for (BookItem bookItem4 : (Iterable<BookItem>) seconds) {
            list4.add(bookItem4.id);
        }
        mutableSet3.setValue(kotlin.collections.CollectionsKt.union(existingSet3, (Iterable) kotlin.collections.CollectionsKt.toSet(list4)));

        // A non-empty pendingBooks leaves loadingFlag as it was.
        if (this.pendingBooks.isEmpty()) {
            NovelScreensKt.setBooleanState(this.loadingFlag, false);
        }
        return Unit.INSTANCE;
    }
}
