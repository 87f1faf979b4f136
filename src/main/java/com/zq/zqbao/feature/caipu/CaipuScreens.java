package com.zq.zqbao.feature.caipu;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The recipe panel under the argument order the novel package's NovelPanelLambda passes ($changed and composer first). */
public final class CaipuScreens {
    private CaipuScreens() {
    }

    public static void caipuPanel(int changed, Composer composer, List items, Function0 onMore, Function1 onSelect) {
        CaipuRecipeScreens.CaipuPanel(items, onMore, onSelect, composer, changed);
    }

    /** The search bar as the restart lambda l (kind 5) calls it. */
    public static void CaipuSearchBar(Modifier modifier, Function0 onBack, Function1 onSearch, CaipuSearchViewModel viewModel, Composer composer, int changed) {
        CaipuRecipeScreens.CaipuSearchBar(modifier, onBack, onSearch, viewModel, composer, changed);
    }

    /** The container as the restart lambda l (kind 6) calls it. */
    public static void CaipuContainer(Function0 onClick, Modifier modifier, Alignment alignment, Function2 content, Composer composer, int changed) {
        CaipuRecipeScreens.CaipuContainer(onClick, modifier, alignment, content, composer, changed);
    }
}
