/*
 * Coroutine body that keeps the flip-card page's Compose state in step with a FlipCardState
 * snapshot. A change of stateId resets the page: level, index, rotation, labels, prize, results
 * and chosen numbers go back to their starting values. When the callback's coins have not risen
 * above the stored threshold, and pendingIndex is -1, the state's enabled entries are merged in.
 * With no enabled entries, an unfinished state resets the page again and stores its durationMillis
 * as the prize. With some, their indices are folded into the selection lists and their texts into
 * the labels, and the prize flag may be raised. Nothing here suspends.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class LevelPageSync extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FlipCardCallbacks callbacks;
    public final MutableState $chosenNumbers$delegate;
    public final MutableState $coinThreshold$delegate;
    public final MutableState $currentLevel$delegate;
    public final MutableState $lastLevels$delegate;
    public final MutableState $pendingIndex$delegate;
    public final MutableState $prize$delegate;
    public final MutableState $prizeGiven$delegate;
    public final MutableState $resultA$delegate;
    public final MutableState $resultB$delegate;
    public final MutableState $rotationX$delegate;
    public final MutableState $selectedIndex$delegate;
    public final MutableState $selectedLabels$delegate;
    public final MutableState $selectedLevel$delegate;
    public final FlipCardState state;

    public LevelPageSync(FlipCardCallbacks callbacks, FlipCardState state, MutableState coinThreshold, MutableState currentLevel, MutableState selectedLevel, MutableState selectedIndex, MutableState rotationX, MutableState selectedLabels, MutableState lastLevels, MutableState pendingIndex, MutableState prize, MutableState prizeGiven, MutableState resultA, MutableState resultB, MutableState chosenNumbers, Continuation continuation) {
        super(2, continuation);
        this.callbacks = callbacks;
        this.state = state;
        this.$coinThreshold$delegate = coinThreshold;
        this.$currentLevel$delegate = currentLevel;
        this.$selectedLevel$delegate = selectedLevel;
        this.$selectedIndex$delegate = selectedIndex;
        this.$rotationX$delegate = rotationX;
        this.$selectedLabels$delegate = selectedLabels;
        this.$lastLevels$delegate = lastLevels;
        this.$pendingIndex$delegate = pendingIndex;
        this.$prize$delegate = prize;
        this.$prizeGiven$delegate = prizeGiven;
        this.$resultA$delegate = resultA;
        this.$resultB$delegate = resultB;
        this.$chosenNumbers$delegate = chosenNumbers;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LevelPageSync(this.callbacks, this.state, this.$coinThreshold$delegate, this.$currentLevel$delegate, this.$selectedLevel$delegate, this.$selectedIndex$delegate, this.$rotationX$delegate, this.$selectedLabels$delegate, this.$lastLevels$delegate, this.$pendingIndex$delegate, this.$prize$delegate, this.$prizeGiven$delegate, this.$resultA$delegate, this.$resultB$delegate, this.$chosenNumbers$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LevelPageSync levelPageSync = (LevelPageSync) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        levelPageSync.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        long coins = this.callbacks.coins;
        boolean hasNewCoins;
        if (coins != 0L) {
            List defaultList = FuliScreenKt.DefaultList;
            // Same rule as LevelListLoader: zero coins, or coins not strictly above the threshold,
            // count as no new coins.
            hasNewCoins = coins > ((Number) this.$coinThreshold$delegate.getValue()).longValue();
        } else {
            hasNewCoins = false;
        }
        FlipCardState state = this.state;
        List defaultList = FuliScreenKt.DefaultList;
        // currentLevel holds a state id string here, compared with equals, so stateId must not be
        // null.
        boolean sameState = state.stateId.equals((String) this.$currentLevel$delegate.getValue());
        if (!sameState) {
            this.$currentLevel$delegate.setValue(state.stateId);
            this.$selectedLevel$delegate.setValue(5);
            this.$selectedIndex$delegate.setValue(-1);
            this.$rotationX$delegate.setValue(0);
            this.$selectedLabels$delegate.setValue(EmptyList.INSTANCE);
            ArrayList arrayList = new ArrayList(6);
            for (int i = 0; i < 6; i++) {
                arrayList.add("");
            }
            this.$lastLevels$delegate.setValue(arrayList);
            // With new coins pending, pendingIndex keeps its value through the reset.
            if (!hasNewCoins) {
                this.$pendingIndex$delegate.setValue(-1);
            }
            this.$prize$delegate.setValue(0L);
            FuliScreenKt.setPrizeGiven(this.$prizeGiven$delegate, false);
            this.$resultA$delegate.setValue(null);
            this.$resultB$delegate.setValue(null);
            this.$chosenNumbers$delegate.setValue(EmptyList.INSTANCE);
        }
        // All entry merging is skipped while the coins have risen above the threshold.
        if (!hasNewCoins) {
            Iterable entries = (Iterable) state.entries;
            ArrayList enabledEntries = new ArrayList();
            // Only the enabled flag filters here; unlike LevelListLoader, indices get no 0..5
            // range check.
            for (Object entry : entries) {
                if (((LevelEntry) entry).enabled) {
                    enabledEntries.add(entry);
                }
            }
            boolean empty = enabledEntries.isEmpty();
            long durationMillis = state.durationMillis;
            boolean done = state.done;
            // An empty, unfinished state with no pending index resets the page and takes
            // durationMillis as the prize. If done is true or pendingIndex is set, an empty list
            // leads to no further change.
            if (empty && !done && ((Number) this.$pendingIndex$delegate.getValue()).intValue() == -1) {
                this.$prize$delegate.setValue(durationMillis);
                this.$selectedLevel$delegate.setValue(5);
                this.$selectedIndex$delegate.setValue(-1);
                this.$rotationX$delegate.setValue(0);
                this.$selectedLabels$delegate.setValue(EmptyList.INSTANCE);
                ArrayList arrayList2 = new ArrayList(6);
                for (int i = 0; i < 6; i++) {
                    arrayList2.add("");
                }
                this.$lastLevels$delegate.setValue(arrayList2);
                FuliScreenKt.setPrizeGiven(this.$prizeGiven$delegate, false);
                this.$resultA$delegate.setValue(null);
                this.$resultB$delegate.setValue(null);
                this.$chosenNumbers$delegate.setValue(EmptyList.INSTANCE);
                return Unit.INSTANCE;
            }
            if (!enabledEntries.isEmpty() && ((Number) this.$pendingIndex$delegate.getValue()).intValue() == -1) {
                this.$prize$delegate.setValue(durationMillis);
                // pendingIndex is already -1 on this path, so this write leaves it unchanged.
                this.$pendingIndex$delegate.setValue(-1);
                // selectedLabels is used here as a list of level numbers. Each enabled index is
                // folded into it with FuliScreenKt.updateSelectedLevels, and chosenNumbers gets
                // the same fold below.
                List selected = (List) this.$selectedLabels$delegate.getValue();
                for (Object entry : enabledEntries) {
                    selected = FuliScreenKt.updateSelectedLevels(((LevelEntry) entry).index, selected);
                }
                // lastLevels holds the six text labels that the reset fills with empty strings.
                Iterable oldLabels = (Iterable) this.$lastLevels$delegate.getValue();
                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(oldLabels, 10));
                int labelIndex = 0;
                // Label i keeps its old text unless an enabled entry with index i has text for
                // which StringsKt.isBlank does not hold. The first such entry wins.
                for (Object label : oldLabels) {
                    int nextLabelIndex = labelIndex + 1;
                    if (labelIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String text = (String) label;
                    LevelEntry match = null;
                    for (Object entry : enabledEntries) {
                        LevelEntry candidate = (LevelEntry) entry;
                        if (candidate.index == labelIndex && !StringsKt.isBlank(candidate.text)) {
                            match = candidate;
                            break;
                        }
                    }
                    if (match != null) {
                        String matchText = match.text;
                        if (matchText != null) {
                            text = matchText;
                        }
                    }
                    arrayList3.add(text);
                    labelIndex = nextLabelIndex;
                }
                this.$lastLevels$delegate.setValue(arrayList3);
                // true when every level 0..5 was already selected before this update
                IntProgression levelRange = new IntRange(0, 5);
                boolean allSelectedBefore = true;
                if (!(levelRange instanceof Collection) || !((Collection) levelRange).isEmpty()) {
                    IntIterator rangeIterator = levelRange.iterator();
                    while (rangeIterator.hasNext()) {
                        int nextInt = rangeIterator.nextInt();
                        if (!((List) this.$selectedLabels$delegate.getValue()).contains(Integer.valueOf(nextInt))) {
                            allSelectedBefore = false;
                            break;
                        }
                    }
                }
                // allSelectedBefore was computed from selectedLabels before this write replaces
                // it.
                this.$selectedLabels$delegate.setValue(selected);
                // selectedLevel becomes FuliScreenKt.nextIndex of the new list.
                this.$selectedLevel$delegate.setValue(FuliScreenKt.nextIndex(selected));
                List chosen = (List) this.$chosenNumbers$delegate.getValue();
                for (Object entry : enabledEntries) {
                    chosen = FuliScreenKt.updateSelectedLevels(((LevelEntry) entry).index, chosen);
                }
                this.$chosenNumbers$delegate.setValue(chosen);
                // The prize flag is raised only on a run that completes the set: done, or six
                // levels selected, while at least one of 0..5 was missing before. Example: with
                // 0..4 selected before, an enabled entry 5 whose fold brings the list to six sets
                // it; a later run that already has all six leaves it alone.
                if ((done || selected.size() == 6) && !allSelectedBefore && !((Boolean) this.$prizeGiven$delegate.getValue())) {
                    this.$prizeGiven$delegate.setValue(Boolean.TRUE);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
