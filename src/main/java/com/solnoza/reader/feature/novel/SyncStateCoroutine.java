/*
 * Suspend lambda that copies three selections from a NovelRemoteUiState into three MutableState
 * holders as strings. create copies the captured values onto a new instance. invoke runs the body
 * immediately, since it never suspends, and each run writes all three states.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SyncStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * A single object captured at creation. Each run copies the values it holds at that moment.
     */
    public final NovelRemoteUiState settings;
    public final MutableState valueText;
    public final MutableState fontName;
    public final MutableState styleName;

    public SyncStateCoroutine(NovelRemoteUiState novelRemoteUiState, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.settings = novelRemoteUiState;
        this.valueText = mutableState;
        this.fontName = mutableState2;
        this.styleName = mutableState3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MutableState mutableState = this.styleName;
        return new SyncStateCoroutine(this.settings, this.valueText, this.fontName, mutableState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SyncStateCoroutine syncStateCoroutine = (SyncStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        syncStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        NovelRemoteUiState novelRemoteUiState = this.settings;
        ProvidableCompositionLocal localNovelComposition = NovelScreensKt.LocalNovelComposition;
        // Enum selections are written by their constant name through name(), so renaming a
        // constant changes the stored text.
        this.valueText.setValue(novelRemoteUiState.selectedGender.name());
        this.fontName.setValue(novelRemoteUiState.selectedRankingKind.name());
        Long l = novelRemoteUiState.selectedCategoryId;
        // The category id is written in decimal, and a null id becomes "0". An id of 42 gives
        // "42", while both null and 0 give the same "0".
        this.styleName.setValue(String.valueOf(l != null ? l.longValue() : 0L));
        return Unit.INSTANCE;
    }
}
