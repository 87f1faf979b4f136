/*
 * Restart lambda for one navigation tab item. It keeps every argument of a NavTabItem call and,
 * when invoked, calls NavTabItem again with the same values. This lets that single item be
 * composed again on its own.
 */
package com.solnoza.xfxsjsb.feature.main;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MainSectionComposable implements Function2 {
    public final Modifier modifier;
    public final int index;
    public final String text;
    public final boolean selected;
    public final float fontSize;
    public final int maxLines;
    public final Color textColor;
    public final Color backgroundColor;
    public final boolean bold;
    public final int alignment;
    public final float spacing;
    public final Function0 onClick;
    /**
     * changed and changed1 are re-encoded on every call, while flags is passed through unchanged.
     */
    public final int changed;
    public final int changed1;
    public final int flags;

    public MainSectionComposable(Modifier modifier, int index, String text, boolean selected, float fontSize, int maxLines, Color textColor, Color backgroundColor, boolean bold, int alignment, float spacing, Function0 onClick, int changed, int changed1, int flags) {
        this.modifier = modifier;
        this.index = index;
        this.text = text;
        this.selected = selected;
        this.fontSize = fontSize;
        this.maxLines = maxLines;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.bold = bold;
        this.alignment = alignment;
        this.spacing = spacing;
        this.onClick = onClick;
        this.changed = changed;
        this.changed1 = changed1;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing in bit 0 makes NavTabItem run its body again instead of skipping.
        // updateChangedFlags adjusts the stored flags for this repeated call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        String str = this.text;
        Function0 function0 = this.onClick;
        int i = this.flags;
        AppNavHostKt.NavTabItem(this.modifier, this.index, str, this.selected, this.fontSize, this.maxLines, this.textColor, this.backgroundColor, this.bold, this.alignment, this.spacing, function0, composer, updateChangedFlags, updateChangedFlags2, i);
        return Unit.INSTANCE;
    }
}
