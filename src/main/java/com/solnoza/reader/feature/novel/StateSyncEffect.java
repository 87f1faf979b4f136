/*
 * Coroutine body that copies two selections out of a NovelRemoteUiState into two MutableState
 * holders as their name() strings. selectedGender goes into firstState first, then
 * selectedRankingKind into secondState. It has no suspension point, so one invokeSuspend runs it
 * to completion.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StateSyncEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NovelRemoteUiState source;
    public final MutableState firstState;
    public final MutableState secondState;

    public StateSyncEffect(NovelRemoteUiState novelRemoteUiState, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.source = novelRemoteUiState;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a fresh copy holding the same three references, so every launch writes
        // into the same two states.
        return new StateSyncEffect(this.source, this.firstState, this.secondState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast, and the body then runs immediately with Unit as its
        // resume value.
        return ((StateSyncEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure, before any state is written.
        kotlin.ResultKt.throwOnFailure(obj);
        MutableState mutableState = this.firstState;
        NovelRemoteUiState novelRemoteUiState = this.source;
        // A null selectedGender throws here, before either write. A null selectedRankingKind
        // throws only after firstState has already been set.
        String name = novelRemoteUiState.selectedGender.name();
        ProvidableCompositionLocal providableCompositionLocal = NovelScreensKt.LocalReaderColors;
        mutableState.setValue(name);
        this.secondState.setValue(novelRemoteUiState.selectedRankingKind.name());
        return Unit.INSTANCE;
    }
}
