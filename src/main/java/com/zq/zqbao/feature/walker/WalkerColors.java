/*
 * Holds one shared Compose accent color, built with Color from a long constant.
 */
package com.zq.zqbao.feature.walker;

import androidx.compose.ui.graphics.ColorKt;

public abstract class WalkerColors {
    public static final long accentColor = ColorKt.Color(4293851856L);
}
