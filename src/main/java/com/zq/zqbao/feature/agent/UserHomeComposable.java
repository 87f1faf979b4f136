/*
 * Captures the arguments of a UserInfoCard call, plus a change mask, and replays that call with
 * the Composer given to invoke, returning Unit. The stored arguments are a home response, a user
 * entity, a width, a click callback and a Modifier.
 */
package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.data.local.db.entity.UserEntity;
import com.zq.zqbao.data.remote.model.AgentHomeResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UserHomeComposable implements Function2 {
    public final AgentHomeResponse response;
    public final UserEntity user;
    public final float width;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int flags;

    /**
     * The arguments arrive in the order UserInfoCard takes them, followed by the mask.
     */
    public UserHomeComposable(AgentHomeResponse agentHomeResponse, UserEntity userEntity, float f, Function0 function0, Modifier modifier, int i) {
        this.response = agentHomeResponse;
        this.user = userEntity;
        this.width = f;
        this.onClick = function0;
        this.modifier = modifier;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The lowest bit is always set before updateChangedFlags, so flags 0 goes in as 1; the
        // second invoke argument is unboxed and otherwise unused.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        Function0 function0 = this.onClick;
        Modifier modifier = this.modifier;
        AgentScreenKt.UserInfoCard(this.response, this.user, this.width, function0, modifier, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
