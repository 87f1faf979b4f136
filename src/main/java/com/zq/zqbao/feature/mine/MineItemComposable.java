/*
 * Restart callback for the mine item composable. It keeps every argument of
 * BookSection.showMineItem so Compose can run that call again for its scope. invoke takes the
 * Composer and an Integer, reads and ignores the Integer, and replays the stored arguments in
 * their original order with the stored changed flags.
 */
package com.zq.zqbao.feature.mine;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MineItemComposable implements Function2 {

    public final int index;

    public final String title;

    public final String subtitle;

    public final String iconUrl;

    public final String label;

    public final String description;

    public final float width;

    public final float height;

    public final float padding;

    /**
     * Changed-flag bits captured from the first call. Each restart replays them rather than
     * computing new ones.
     */
    public final int changedFlags;

    public MineItemComposable(
            int index,
            String title,
            String subtitle,
            String iconUrl,
            String label,
            String description,
            float width,
            float height,
            float padding,
            int i) {
        this.index = index;
        this.title = title;
        this.subtitle = subtitle;
        this.iconUrl = iconUrl;
        this.label = label;
        this.description = description;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // OR-ing 1 sets bit 0 of the captured flags before updateChangedFlags adjusts them for
        // this call; for example, captured flags of 6 become 7.
        BookSection.showMineItem(this.index, this.title, this.subtitle, this.iconUrl, this.label, this.description, this.width, this.height, this.padding, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
