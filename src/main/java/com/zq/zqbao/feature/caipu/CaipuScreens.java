package com.zq.zqbao.feature.caipu;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** The recipe panel under the argument order the novel package's NovelPanelLambda passes ($changed and composer first). */
public final class CaipuScreens {
    private CaipuScreens() {
    }

    public static void caipuPanel(int changed, Composer composer, List items, Function0 onMore, Function1 onSelect) {
        CaipuRecipeScreens.CaipuPanel(items, onMore, onSelect, composer, changed);
    }
}
