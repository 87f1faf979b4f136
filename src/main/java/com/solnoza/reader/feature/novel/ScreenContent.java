/*
 * Function2 over a Composer and an Int that repeats one of two composable calls with its captured
 * arguments. Mode 0 calls NovelScreensKt.RecommendBookRow with a BookItem, NovelRewardConfig,
 * float and Function0. Any other mode calls AgentScreenKt.AgentHeader with an AgentHomeResponse,
 * UserEntity, float and Modifier.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.data.local.db.entity.UserEntity;
import com.zq.zqbao.data.remote.model.AgentHomeResponse;
import com.zq.zqbao.feature.agent.AgentScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public final Object model;
    public final Object user;
    public final float weight;
    public final Object modifier;
    public final int changeFlags;
    public final int mode;

    /**
     * The mode comes last. The Object arguments must already have the types that the mode's branch
     * casts to, or invoke throws ClassCastException.
     */
    public ScreenContent(Object obj, Object obj2, float f, Object obj3, int i, int i2) {
        this.mode = i2;
        this.model = obj;
        this.user = obj2;
        this.weight = f;
        this.modifier = obj3;
        this.changeFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // changeFlags gets its low bit set and goes through Compose's updateChangedFlags
                // before reaching the call.
                NovelScreensKt.RecommendBookRow((BookItem) this.model, (NovelRewardConfig) this.user, this.weight, (Function0) this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                AgentScreenKt.AgentHeader((AgentHomeResponse) this.model, (UserEntity) this.user, this.weight, (Modifier) this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
