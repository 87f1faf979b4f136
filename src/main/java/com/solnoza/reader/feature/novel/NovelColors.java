package com.solnoza.reader.feature.novel;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

/**
 * Holds only static constants and accessors. The static block runs once, on first use of the
 * class.
 */
public abstract class NovelColors {

    public static final int colorCount;

    public static final long primaryBlue;

    public static final long paleBlue;

    public static final long lightBlue;

    public static final long blueGray;

    public static final long iceBlue;

    public static final long paleMint;

    public static final long paleOrange;

    public static final long orange;

    public static final long pink;

    public static final long green;

    public static final long cyan;

    public static final long nearBlack;

    public static final long gray;

    public static final long lightGray;

    static {
        ColorKt.Color(4294967295L);
        // Each value is an ARGB color packed into a long and written in decimal for ColorKt.Color.
        primaryBlue = ColorKt.Color(4280838128L);
        ColorKt.Color(4279588568L);
        paleBlue = ColorKt.Color(4294244607L);
        lightBlue = ColorKt.Color(4293194495L);
        blueGray = ColorKt.Color(4292929780L);
        iceBlue = ColorKt.Color(4293588223L);
        paleMint = ColorKt.Color(4293590005L);
        paleOrange = ColorKt.Color(4294964196L);
        ColorKt.Color(4294962932L);
        orange = ColorKt.Color(4294937088L);
        pink = ColorKt.Color(4294926217L);
        green = ColorKt.Color(4279609195L);
        cyan = ColorKt.Color(4279806152L);
        nearBlack = ColorKt.Color(4279310375L);
        gray = ColorKt.Color(4285100934L);
        lightGray = ColorKt.Color(4288324530L);
        // colorCount is always 0 and does not track the number of colors defined above.
        colorCount = 0;
    }

    /**
     * Returns lightBlue.
     */
    public static long getBackgroundColor() {
        return lightBlue;
    }

    /**
     * Returns paleBlue.
     */
    public static long getTextColor() {
        return paleBlue;
    }
}
