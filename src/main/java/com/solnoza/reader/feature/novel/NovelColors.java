/*
 * Holds the novel screens' color palette as static constants in an abstract class that has no
 * instances. The static block builds each base color from a packed value with ColorKt.Color, which
 * returns Compose's color as a raw long. The role fields below then expose those bases either as
 * raw longs or as boxed Color objects. Many roles alias the same base, so changing one base value
 * changes every role that points at it.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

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
        // Each call turns a packed 32-bit ARGB value into Compose's long color encoding; these
        // longs are what the role fields read and box.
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
        colorCount = 0;
    }

    // The screens read the palette by role: Java callers as the packed long, Kotlin callers as Color.
    public static final long headerAccent = primaryBlue;
    /**
     * Every role field must stay below the static block, because Java requires primaryBlue and the
     * other bases to be definitely assigned before an initializer reads them.
     */
    public static final long headerColor = primaryBlue;
    /**
     * The icon roles reuse the bases behind textTertiary and textSecondary, so those text colors
     * and these icon colors change together.
     */
    public static final long iconTint = lightGray;
    public static final long iconColor = gray;

    /**
     * box_impl wraps the packed long in a Color object, and the aliases that follow copy that same
     * reference instead of boxing again.
     */
    public static final Color accent = ComposeJava.box_impl(primaryBlue);
    public static final Color primaryAccent = accent;
    public static final Color loadingIndicator = accent;
    public static final Color refreshIconTint = accent;
    public static final Color searchHistoryAccent = accent;
    public static final Color colorA = accent;
    public static final Color K = accent;
    public static final Color textPrimary = ComposeJava.box_impl(nearBlack);
    public static final Color primaryText = textPrimary;
    public static final Color sheetTitle = textPrimary;
    public static final Color textSecondary = ComposeJava.box_impl(gray);
    public static final Color secondaryText = textSecondary;
    public static final Color sheetSubtitle = textSecondary;
    public static final Color loadingText = textSecondary;
    public static final Color colorM = textSecondary;
    public static final Color textTertiary = ComposeJava.box_impl(lightGray);
    public static final Color textMuted = textTertiary;
    public static final Color textHint = textTertiary;
    public static final Color deleteIconTint = textTertiary;
    /**
     * background and backgroundTop come from different bases, lightBlue and paleBlue.
     */
    public static final Color background = ComposeJava.box_impl(lightBlue);
    public static final Color backgroundTop = ComposeJava.box_impl(paleBlue);
    public static final Color panelTint = ComposeJava.box_impl(iceBlue);
    public static final Color colorF = panelTint;
    public static final Color colorE = ComposeJava.box_impl(paleMint);
    public static final Color colorH = ComposeJava.box_impl(paleOrange);
    public static final Color searchHotAccent = ComposeJava.box_impl(orange);
    public static final Color onlineHotTitle = searchHotAccent;
    public static final Color H = searchHotAccent;
    public static final Color relatedHotTitle = ComposeJava.box_impl(pink);
    public static final Color A = relatedHotTitle;
    public static final Color newBookAccent = ComposeJava.box_impl(green);
    public static final Color J = newBookAccent;
    public static final Color finishedBookAccent = ComposeJava.box_impl(cyan);

    /**
     * Returns the raw long behind background, not the boxed Color.
     */
    public static long getBackgroundColor() {
        return lightBlue;
    }

    /**
     * Returns the packed paleBlue long, the same base that backgroundTop boxes.
     */
    public static long getTextColor() {
        return paleBlue;
    }
}
