/*
 * Renders one of five composables that each take two strings, picked by classId, passing text1,
 * text2 and the stored change mask, with its lowest bit set, through updateChangedFlags. Any
 * classId other than 0 to 3 falls through to ActivityUtils.Render.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zq.zqbao.feature.agent.AgentScreenKt;
import com.zq.zqbao.feature.caipu.CaipuRecipeScreens;
import com.zq.zqbao.feature.fuli.ActivityUtils;
import com.zq.zqbao.feature.fuli.FuliButtonComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableDelegate implements Function2 {
    // Selects which two-text composable is rendered
    public final int classId;
    public final int changedBits;
    public final String text1;
    public final String text2;

    /**
     * The first parameter is the change mask and the second is the selector, so swapping them
     * silently changes which screen renders.
     */
    public ComposableDelegate(int changedBits, int classId, String text1, String text2) {
        this.classId = classId;
        this.text1 = text1;
        this.text2 = text2;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int classId = this.classId;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (classId) {
            case 0:
                // The same mask, changedBits | 1, goes to every branch.
                NovelScreensKt.DetailMetric(this.text1, this.text2, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 1:
                AgentScreenKt.Screen(this.text1, this.text2, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 2:
                CaipuRecipeScreens.Screen(this.text1, this.text2, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 3:
                FuliButtonComposablesKt.FuliButton(this.text1, this.text2, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            // Any unlisted classId, including negative ones, renders this branch.
            default:
                ActivityUtils.Render(this.text1, this.text2, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
        }
    }
}
