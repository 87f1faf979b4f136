/*
 * Coroutine body that, when the coin count in FlipCardCallbacks rises above a stored threshold,
 * picks one level slot from 0 to 5 and writes it into shared Compose state. It keeps the
 * callback's enabled, in-range entries, prefers slots not yet selected, and chooses a target level
 * by a fixed fallback order. It then updates the threshold, selected levels, labels, current level
 * and animation counter, and passes everything to FuliScreenKt.updateFuliState. All state lives in
 * MutableState objects passed in by the caller, so every run reads and writes the same state, and
 * the body never suspends.
 */
package com.zq.zqbao.feature.fuli;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;

public final class LevelListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FlipCardCallbacks callbacks;
    /**
     * Last coin count already handled. Runs whose coins do not exceed it do nothing; a run that
     * finds no candidate, or picks an in-range target, raises it to callbacks.coins.
     */
    public final MutableState $coinThreshold$delegate;
    public final MutableState $currentLevel$delegate;
    public final MutableState $displayState$delegate;
    public final MutableState $lastAnimatedLevel$delegate;
    public final MutableState $levelAnimTrigger$delegate;
    public final Function1 $onChipPosition;
    public final MutableState $pageState$delegate;
    public final MutableState $pendingIndex$delegate;
    public final MutableState $selectedIndex$delegate;
    public final MutableState $selectedLevels$delegate;
    public final MutableState $selectedLabels$delegate;

    public LevelListLoader(FlipCardCallbacks callbacks, MutableState coinThreshold, MutableState selectedLevels, MutableState selectedIndex, MutableState currentLevel, MutableState selectedLabels, Function1 onChipPosition, MutableState pageState, MutableState pendingIndex, MutableState displayState, MutableState lastAnimatedLevel, MutableState levelAnimTrigger, Continuation continuation) {
        super(2, continuation);
        this.callbacks = callbacks;
        this.$coinThreshold$delegate = coinThreshold;
        this.$selectedLevels$delegate = selectedLevels;
        this.$selectedIndex$delegate = selectedIndex;
        this.$currentLevel$delegate = currentLevel;
        this.$selectedLabels$delegate = selectedLabels;
        this.$onChipPosition = onChipPosition;
        this.$pageState$delegate = pageState;
        this.$pendingIndex$delegate = pendingIndex;
        this.$displayState$delegate = displayState;
        this.$lastAnimatedLevel$delegate = lastAnimatedLevel;
        this.$levelAnimTrigger$delegate = levelAnimTrigger;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each new instance gets the same captured references; the scope argument is not stored.
        return new LevelListLoader(this.callbacks, this.$coinThreshold$delegate, this.$selectedLevels$delegate, this.$selectedIndex$delegate, this.$currentLevel$delegate, this.$selectedLabels$delegate, this.$onChipPosition, this.$pageState$delegate, this.$pendingIndex$delegate, this.$displayState$delegate, this.$lastAnimatedLevel$delegate, this.$levelAnimTrigger$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke drops invokeSuspend's result and returns Unit, which loses nothing because the
        // body never suspends.
        LevelListLoader levelListLoader = (LevelListLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        levelListLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        FlipCardCallbacks callbacks = this.callbacks;
        long coins = callbacks.coins;
        Unit unit = Unit.INSTANCE;
        // A zero coin count means nothing to do, whatever the threshold holds.
        if (coins != 0L) {
            MutableState coinThreshold = this.$coinThreshold$delegate;
            List defaultList = FuliScreenKt.DefaultList;
            // Only a strict rise counts: with the threshold at 100, coins of 100 return early
            // while 101 proceed.
            if (coins > ((Number) coinThreshold.getValue()).longValue()) {
                List items = callbacks.items;
                // An empty item list is treated like a missing one, so entries falls back to a
                // single enabled entry built from the callback's level and title.
                if (((Collection) items).isEmpty()) {
                    items = null;
                }
                String title = callbacks.title;
                int level = callbacks.level;
                Iterable entries = (Iterable) (items == null ? CollectionsKt.listOf(new LevelEntry(level, title, true)) : items);
                ArrayList enabledEntries = new ArrayList();
                for (Object entry : entries) {
                    LevelEntry levelEntry = (LevelEntry) entry;
                    if (levelEntry.enabled) {
                        int index = levelEntry.index;
                        // Only enabled entries with index in 0..5 survive. An enabled entry with
                        // index 6 or -1 is dropped here, but it is still searched later when texts
                        // are looked up in entries.
                        if (index >= 0 && index < 6) {
                            enabledEntries.add(entry);
                        }
                    }
                }
                // These indices feed the animation check near the end: a target found among them
                // always bumps the animation counter.
                ArrayList enabledIndices = new ArrayList(CollectionsKt.collectionSizeOrDefault(enabledEntries, 10));
                for (Object entry : enabledEntries) {
                    enabledIndices.add(Integer.valueOf(((LevelEntry) entry).index));
                }
                LevelEntry currentEntry = null;
                for (Object entry : enabledEntries) {
                    if (((LevelEntry) entry).index == level) {
                        currentEntry = (LevelEntry) entry;
                        break;
                    }
                }
                if (currentEntry == null) {
                    currentEntry = new LevelEntry(level, title, level >= 0 && level < 6);
                }
                ArrayList unselectedEntries = new ArrayList();
                List candidates = unselectedEntries;
                MutableState selectedLevels = this.$selectedLevels$delegate;
                for (Object entry : enabledEntries) {
                    // Membership is tested against the selected levels as they were before this
                    // run; that list is replaced only at the end.
                    if (!((List) selectedLevels.getValue()).contains(Integer.valueOf(((LevelEntry) entry).index))) {
                        unselectedEntries.add(entry);
                    }
                }
                // When every enabled slot is already selected, the current entry is the only
                // fallback. A found current entry is always enabled and in range, and a built one
                // is enabled exactly when its level is in range, so candidates end up empty only
                // when the level lies outside 0..5.
                if (unselectedEntries.isEmpty()) {
                    if (currentEntry.enabled) {
                        int index = currentEntry.index;
                        if (index >= 0 && index < 6) {
                            candidates = CollectionsKt.listOf(currentEntry);
                        } else {
                            candidates = EmptyList.INSTANCE;
                        }
                    } else {
                        candidates = EmptyList.INSTANCE;
                    }
                }
                MutableState selectedIndex = this.$selectedIndex$delegate;
                MutableState displayState = this.$displayState$delegate;
                long newCoins = callbacks.coins;
                MutableState selectedLabels = this.$selectedLabels$delegate;
                MutableState currentLevel = this.$currentLevel$delegate;
                // No candidate: the coins still count as handled, the selection is cleared, and
                // the current level is recomputed from the unchanged selected levels. No labels or
                // levels are written.
                if (candidates.isEmpty()) {
                    coinThreshold.setValue(newCoins);
                    selectedIndex.setValue(-1);
                    currentLevel.setValue(FuliScreenKt.nextIndex((List) selectedLevels.getValue()));
                    if (enabledEntries.isEmpty()) {
                        return unit;
                    }
                    for (Object entry : enabledEntries) {
                        int callbackLevel = callbacks.level;
                        if (((LevelEntry) entry).index == callbackLevel) {
                            FuliScreenKt.updateFuliState(this.$onChipPosition, this.$pageState$delegate, this.$pendingIndex$delegate, displayState, callbackLevel, callbacks.title, (List) selectedLevels.getValue(), (List) selectedLabels.getValue(), callbacks.flag, callbacks.rate);
                            return unit;
                        }
                    }
                    return unit;
                }
                Iterable candidateEntries = (Iterable) candidates;
                ArrayList candidateIndices = new ArrayList(CollectionsKt.collectionSizeOrDefault(candidateEntries, 10));
                for (Object entry : candidateEntries) {
                    candidateIndices.add(Integer.valueOf(((LevelEntry) entry).index));
                }
                // Target choice, in order: the callback's level if it is a candidate, else the
                // selected index, else the current level, else the highest candidate index.
                // Example: level 4, candidates 1 and 3, selected index -1 and current level 0 give
                // 3.
                int targetLevel = level;
                if (!candidateIndices.contains(Integer.valueOf(level))) {
                    ArrayList candidateIndices2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(candidateEntries, 10));
                    for (Object entry : candidateEntries) {
                        candidateIndices2.add(Integer.valueOf(((LevelEntry) entry).index));
                    }
                    int selectedValue = ((Number) selectedIndex.getValue()).intValue();
                    if (candidateIndices2.contains(Integer.valueOf(selectedValue))) {
                        targetLevel = ((Number) selectedIndex.getValue()).intValue();
                    } else {
                        ArrayList candidateIndices3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(candidateEntries, 10));
                        for (Object entry : candidateEntries) {
                            candidateIndices3.add(Integer.valueOf(((LevelEntry) entry).index));
                        }
                        int currentValue = FuliScreenKt.readLevel(currentLevel);
                        if (!candidateIndices3.contains(Integer.valueOf(currentValue))) {
                            // fall back to the highest candidate index
                            Iterator iterator = candidateEntries.iterator();
                            if (!iterator.hasNext()) {
                                throw new NoSuchElementException();
                            }
                            int maxIndex = ((LevelEntry) iterator.next()).index;
                            while (iterator.hasNext()) {
                                int index = ((LevelEntry) iterator.next()).index;
                                if (maxIndex < index) {
                                    maxIndex = index;
                                }
                            }
                            targetLevel = maxIndex;
                        } else {
                            targetLevel = ((Number) currentLevel.getValue()).intValue();
                        }
                    }
                }
                // An out-of-range target leaves all state untouched, the threshold included, so a
                // later run with the same coins passes the threshold check again.
                if (targetLevel >= 0 && targetLevel < 6) {
                    coinThreshold.setValue(newCoins);
                    selectedIndex.setValue(-1);
                    LevelEntry textEntry = null;
                    // Text is searched in all entries, not only enabled ones, and the first match
                    // whose text is not blank wins.
                    for (Object entry : entries) {
                        LevelEntry levelEntry = (LevelEntry) entry;
                        if (levelEntry.index == targetLevel && !StringsKt.isBlank(levelEntry.text)) {
                            textEntry = levelEntry;
                            break;
                        }
                    }
                    String levelText;
                    // With no entry text for the target, the label comes from the digits in the
                    // title. For example "Lv3 up" gives "3" before StringsKt.takeLast is applied, and "0" is
                    // used when StringsKt.isBlank holds for the result.
                    if (textEntry == null || (levelText = textEntry.text) == null) {
                        StringBuilder builder = new StringBuilder();
                        int length = title.length();
                        for (int i = 0; i < length; i++) {
                            char ch = title.charAt(i);
                            if (Character.isDigit(ch)) {
                                builder.append(ch);
                            }
                        }
                        String digits = StringsKt.takeLast(builder.toString(), 1);
                        levelText = StringsKt.isBlank(digits) ? "0" : digits;
                    }
                    // Every entry in enabledEntries is already enabled, so this copy holds the
                    // same entries in the same order.
                    ArrayList enabledCopy = new ArrayList();
                    for (Object entry : enabledEntries) {
                        if (((LevelEntry) entry).enabled) {
                            enabledCopy.add(entry);
                        }
                    }
                    // Each enabled index, then the target, is folded into the selected levels with
                    // FuliScreenKt.updateSelectedLevels, starting from the list as it stood before
                    // this run.
                    List updatedLevels = (List) selectedLevels.getValue();
                    for (Object entry : enabledCopy) {
                        updatedLevels = FuliScreenKt.updateSelectedLevels(((LevelEntry) entry).index, updatedLevels);
                    }
                    List finalLevels = FuliScreenKt.updateSelectedLevels(targetLevel, updatedLevels);
                    Iterable oldLabels = (Iterable) selectedLabels.getValue();
                    ArrayList newLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(oldLabels, 10));
                    int labelIndex = 0;
                    // Label i takes the text of the first entry with index i whose text passes
                    // StringsKt.isBlank as false. All entries are searched, not only enabled ones. Otherwise
                    // the target slot gets levelText and other slots keep their old text.
                    for (Object label : oldLabels) {
                        int nextLabelIndex = labelIndex + 1;
                        // labelIndex turns negative only after integer overflow;
                        // CollectionsKt.throwIndexOverflow then throws, so the throw null after it
                        // is never reached.
                        if (labelIndex < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        String text = (String) label;
                        LevelEntry match = null;
                        for (Object entry : entries) {
                            LevelEntry levelEntry = (LevelEntry) entry;
                            if (levelEntry.index == labelIndex && !StringsKt.isBlank(levelEntry.text)) {
                                match = levelEntry;
                                break;
                            }
                        }
                        String matchText;
                        if (match != null && (matchText = match.text) != null) {
                            text = matchText;
                        } else if (labelIndex == targetLevel) {
                            text = levelText;
                        }
                        newLabels.add(text);
                        labelIndex = nextLabelIndex;
                    }
                    // Animation fires when the target was not selected before this run, or is one
                    // of the enabled indices. Re-picking an already selected level through a built
                    // current entry therefore leaves the animation state alone.
                    if (!((List) selectedLevels.getValue()).contains(Integer.valueOf(targetLevel)) || enabledIndices.contains(Integer.valueOf(targetLevel))) {
                        this.$lastAnimatedLevel$delegate.setValue(Integer.valueOf(targetLevel));
                        MutableState levelAnimTrigger = this.$levelAnimTrigger$delegate;
                        // The trigger is a counter, so each firing changes its value even when the
                        // same level animates twice in a row.
                        levelAnimTrigger.setValue(((Number) levelAnimTrigger.getValue()).intValue() + 1);
                    }
                    // Labels and levels are stored before FuliScreenKt.updateFuliState runs, so it
                    // receives the same lists that state now holds.
                    selectedLabels.setValue(newLabels);
                    selectedLevels.setValue(finalLevels);
                    // The current level comes from FuliScreenKt.nextIndex of the final levels, the
                    // same helper the no-candidate branch uses on the old levels.
                    currentLevel.setValue(FuliScreenKt.nextIndex(finalLevels));
                    FuliScreenKt.updateFuliState(this.$onChipPosition, this.$pageState$delegate, this.$pendingIndex$delegate, displayState, targetLevel, levelText, finalLevels, newLabels, callbacks.flag, callbacks.rate);
                    return unit;
                }
                return unit;
            }
        }
        return unit;
    }
}
