/*
 * Pairs a scale factor with a visible height. It turns integer design sizes into Compose Dp and sp
 * values by multiplying them by the scale. The conversions never read visibleHeight, which only
 * takes part in equality, hashing and the string form.
 */
package com.zq.zqbao.feature.walker;

import androidx.compose.ui.unit.DpKt;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Scales design-unit sizes by one factor (the Kotlin side reads them as Dp and sp through toDp/toSp). For example, scale 1.5 turns 16 into 24dp or 24sp.
 */
public final class WalkerDesignMetrics {
    public final float scale;
    public final float visibleHeight;
    public WalkerDesignMetrics(float scale, float visibleHeight) {
        this.scale = scale;
        this.visibleHeight = visibleHeight;
    }

    /**
     * The int is widened to float before scaling, so nothing is rounded: 10 at scale 0.75 gives
     * 7.5dp.
     */
    public final float toDpValue(int $this$dp) {
        return DpKt.getDp((float) $this$dp * this.scale);
    }

    /**
     * Uses the same arithmetic as toDpValue but returns the packed TextUnit long from getSp; for
     * example, 14 at scale 2 gives 28sp.
     */
    public final long toSpValue(int $this$sp) {
        return TextUnitKt.getSp((float) $this$sp * this.scale);
    }

    /**
     * Float.compare is used rather than ==, so NaN equals NaN and 0.0f differs from -0.0f,
     * matching how Float.hashCode treats those values.
     */
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof WalkerDesignMetrics) {
                WalkerDesignMetrics other = (WalkerDesignMetrics)o;
                if (Float.compare(this.scale, other.scale) != 0) {
                    return false;
                }

                if (Float.compare(this.visibleHeight, other.visibleHeight) != 0) {
                    return false;
                }

                return true;
            }

            return false;
        } else {
            return true;
        }
    }


    /**
     * Combines the two fields that equals compares, using Float.hashCode and a multiplier of 31.
     */
    public final int hashCode() {
        int result = Float.hashCode(this.scale);
        result = result * 31 + Float.hashCode(this.visibleHeight);
        return result;
    }

    public final String toString() {
        return "WalkerDesignMetrics(scale=" + this.scale + ", visibleHeight=" + this.visibleHeight + ')';
    }

}
