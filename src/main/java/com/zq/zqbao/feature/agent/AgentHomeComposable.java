/*
 * Holds the arguments of one of two composable calls, the agent home header or a question card,
 * and replays that call when invoked with a Composer. Each constructor sets kind and fills the
 * shared fields with the types its call expects. invoke casts those fields back according to kind,
 * so the field types and kind must stay paired.
 */
package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.data.remote.model.AgentHomeResponse;
import com.zq.zqbao.feature.question.QuestionItem;

import questionui.QuestionComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AgentHomeComposable implements Function2 {
    public final /* synthetic */ float size;
    public final /* synthetic */ Function0 onClick;
    /**
     * Holds a Function0 when kind is 0 and a QuestionItem when kind is 1; invoke casts it by kind.
     */
    public final /* synthetic */ Object onRetry;
    /**
     * Holds a Function0 when kind is 0 and a String when kind is 1.
     */
    public final /* synthetic */ Object onAction;
    public final /* synthetic */ Modifier modifier;
    /**
     * Holds an AgentHomeResponse when kind is 0 and a String when kind is 1.
     */
    public final /* synthetic */ Object response;
    public final /* synthetic */ int flags;
    public final /* synthetic */ int kind;

    public AgentHomeComposable(AgentHomeResponse agentHomeResponse, float f, Function0 function0, Function0 function02, Function0 function03, Modifier modifier, int i) {
        this.kind = 0;
        this.response = agentHomeResponse;
        this.size = f;
        this.onClick = function0;
        this.onRetry = function02;
        this.onAction = function03;
        this.modifier = modifier;
        this.flags = i;
    }

    public AgentHomeComposable(String str, QuestionItem questionItem, String str2, float f, Modifier.Companion companion, Function0 function0, int i) {
        this.kind = 1;
        this.response = str;
        this.onRetry = questionItem;
        this.onAction = str2;
        this.size = f;
        this.modifier = companion;
        this.onClick = function0;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                Function0 function0 = (Function0) this.onAction;
                // The stored mask always gets its lowest bit set first, so flags 4 becomes 5
                // before updateChangedFlags adjusts it.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Modifier modifier = this.modifier;
                AgentScreenKt.AgentHomeHeader((AgentHomeResponse) this.response, this.size, this.onClick, (Function0) this.onRetry, function0, modifier, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            // Any kind other than 0 takes this branch, and only the second constructor sets such a
            // kind; the Modifier.Companion cast would throw on any other Modifier.
            default:
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Modifier.Companion companion = (Modifier.Companion) this.modifier;
                Function0 function02 = this.onClick;
                QuestionComposablesKt.QuestionCard((String) this.response, (QuestionItem) this.onRetry, (String) this.onAction, this.size, companion, function02, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
