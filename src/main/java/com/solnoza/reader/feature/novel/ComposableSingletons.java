/*
 * Holds, as static fields, composable lambda instances that are built once and shared, each
 * wrapping a stateless content block under a fixed group key. All 31 fields are created in the
 * class initializer on the first access to ComposableSingletons. The static fields of
 * NovelComposableLambda and NovelComposableLambda2, and the INSTANCE singletons, are read at that
 * moment. A caller uses a field instead of building a new lambda, so every composition gets the
 * same object and its identity stays stable between recompositions.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    /**
     * The int is the group key the runtime uses to tell these lambdas apart, and false makes the
     * instance untracked. The block, not the field name, shows what a field draws: lambdaTopBar
     * wraps NovelComposableLambda.topBarContent, and lambdaHeader wraps LoadingMoreItem.
     */
    public static final ComposableLambda lambdaTopBar = ComposableLambdaKt.composableLambdaInstance(-1657018221, false, NovelComposableLambda.topBarContent);
    public static final ComposableLambda lambdaHeader = ComposableLambdaKt.composableLambdaInstance(-490673504, false, LoadingMoreItem.INSTANCE);
    public static final ComposableLambda lambdaBody = ComposableLambdaKt.composableLambdaInstance(536209921, false, BookIconComposable.INSTANCE);
    public static final ComposableLambda lambdaFooter = ComposableLambdaKt.composableLambdaInstance(-1564851528, false, BookmarkIconSlot.INSTANCE);
    /**
     * Seven fields wrap static fields of NovelComposableLambda2 rather than INSTANCE singletons,
     * so they hold whatever those fields contain when this class initializes.
     */
    public static final ComposableLambda lambdaDialog = ComposableLambdaKt.composableLambdaInstance(-346571911, false, NovelComposableLambda2.dividerItem);
    public static final ComposableLambda lambdaSheet = ComposableLambdaKt.composableLambdaInstance(2055404904, false, NovelComposableLambda2.searchingItem);
    public static final ComposableLambda lambdaRow = ComposableLambdaKt.composableLambdaInstance(218686623, false, NovelComposableLambda2.emptyResultItem);
    public static final ComposableLambda lambdaIcon = ComposableLambdaKt.composableLambdaInstance(-1280488375, false, BackArrowIconSlot.INSTANCE);
    /**
     * The key -1559442936 matches the one that ClearSearchIcon passes to traceEventStart, which
     * ties trace events to this field.
     */
    public static final ComposableLambda lambdaClearIcon = ComposableLambdaKt.composableLambdaInstance(-1559442936, false, ClearSearchIcon.INSTANCE);
    public static final ComposableLambda lambdaList = ComposableLambdaKt.composableLambdaInstance(824803343, false, NovelComposableLambda2.CONFIRM_TEXT);
    public static final ComposableLambda lambdaItem = ComposableLambdaKt.composableLambdaInstance(-1311079859, false, NovelComposableLambda2.CANCEL_TEXT);
    public static final ComposableLambda lambdaButton = ComposableLambdaKt.composableLambdaInstance(1255648104, false, NovelComposableLambda.buttonContent);
    public static final ComposableLambda lambdaLabel = ComposableLambdaKt.composableLambdaInstance(-1959777145, false, NovelComposableLambda.labelContent);
    public static final ComposableLambda lambdaCard = ComposableLambdaKt.composableLambdaInstance(-465387692, false, NovelComposableLambda2.ALL_TEXT);
    /**
     * lambdaBanner and lambdaBadge use different blocks, BackIconLambda and BackIconComposable, so
     * changing one does not change the other.
     */
    public static final ComposableLambda lambdaBanner = ComposableLambdaKt.composableLambdaInstance(311150837, false, BackIconLambda.INSTANCE);
    public static final ComposableLambda lambdaTag = ComposableLambdaKt.composableLambdaInstance(-233397395, false, LoadingRankingItem.INSTANCE);
    public static final ComposableLambda lambdaMenu = ComposableLambdaKt.composableLambdaInstance(413914608, false, MenuItemContent.INSTANCE);
    public static final ComposableLambda lambdaSwitch = ComposableLambdaKt.composableLambdaInstance(-821496262, false, NovelComposableLambda2.indicatorItem);
    public static final ComposableLambda lambdaSlider = ComposableLambdaKt.composableLambdaInstance(-1941118237, false, NovelComposableLambda2.indicatorItemAlt);
    public static final ComposableLambda lambdaProgress = ComposableLambdaKt.composableLambdaInstance(-1475609798, false, NovelComposableLambda2.cancelTextAlt);
    public static final ComposableLambda lambdaEmpty = ComposableLambdaKt.composableLambdaInstance(108509687, false, DragHandle.INSTANCE);
    public static final ComposableLambda lambdaPreview = ComposableLambdaKt.composableLambdaInstance(-1057829997, false, AdLoadCallback.INSTANCE);
    public static final ComposableLambda lambdaPopup = ComposableLambdaKt.composableLambdaInstance(1331973564, false, ClosePasswordTask.INSTANCE);
    public static final ComposableLambda lambdaTooltip = ComposableLambdaKt.composableLambdaInstance(-1001039385, false, DetailsIconContent.INSTANCE);
    public static final ComposableLambda lambdaDivider = ComposableLambdaKt.composableLambdaInstance(1623609382, false, MoreIconContent.INSTANCE);
    public static final ComposableLambda lambdaSpacer = ComposableLambdaKt.composableLambdaInstance(1721239609, false, MoreButtonIcon.INSTANCE);
    public static final ComposableLambda lambdaHint = ComposableLambdaKt.composableLambdaInstance(1359258695, false, NovelComposableLambda.hintContent);
    public static final ComposableLambda lambdaAvatar = ComposableLambdaKt.composableLambdaInstance(1014690600, false, ReaderHintsColumn.INSTANCE);
    public static final ComposableLambda lambdaBadge = ComposableLambdaKt.composableLambdaInstance(1209893974, false, BackIconComposable.INSTANCE);
    public static final ComposableLambda lambdaCaption = ComposableLambdaKt.composableLambdaInstance(-575128433, false, BackReadingIconComposable.INSTANCE);
    public static final ComposableLambda lambdaFooterAction = ComposableLambdaKt.composableLambdaInstance(540842286, false, ExitReadButtonContent.INSTANCE);
}
