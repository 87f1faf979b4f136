/*
 * Runs one of several two-argument callbacks, chosen by variant. Variants 0, 1 and 2 and the
 * fallback branch draw composable content from a Composer and an int of change flags. Variant 3
 * takes a list and an index and updates shared state. The composable bodies share one pattern:
 * they skip when allowed, wrap their drawing in optional trace events and, where a click handler
 * is needed, keep it in the composer's remembered slot so it is rebuilt only when its inputs
 * change. The captured first, second and third values must have the types each variant casts them
 * to, or invoke throws ClassCastException.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.zq.zqbao.data.remote.model.FoodRecordData
import com.zq.zqbao.feature.feedback.FeedbackScreen
import com.zq.zqbao.feature.food.FoodConstants
import com.zq.zqbao.feature.food.FoodRecordAction
import com.zq.zqbao.feature.food.FoodRecordCardStyle

/**
 * Shared two-argument lambda bodies; [variant] selects which one runs and
 * [first], [second] and [third] are the values each body captured.
 */
class NovelComposeFunction(
    val variant: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : (Any?, Any?) -> Any? {

    /**
     * Always returns Unit, so callers see each variant's work only through the composer or the
     * state it changes.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = obj as Composer
                val changedFlags = (obj2 as Number).toInt()
                // The body is skipped only when the two lowest flag bits equal 2 and the composer
                // is skipping. For example, flags 6 give 6 and 3 = 2, so a skipping composer jumps
                // to the group end, while flags 1 or 3 always redraw.
                if ((changedFlags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1920170237,
                            changedFlags,
                            -1,
                            "com.solnoza.xfxsjsb.feature.novel.NovelBookshelfPage.<anonymous>.<anonymous> (NovelScreens.kt:5085)"
                        )
                    }
                    // This replace group holds the remembered handler slot, and its start and end
                    // must stay balanced for the composer's slots to line up.
                    composer.startReplaceGroup(-1726744934)
                    val onConfirm = first as Function2<*, *, *>
                    val entry = second as BookshelfEntry
                    // `or` does not short-circuit, so both changed calls run on every pass. Each
                    // one reads and stores its argument in the composer's slots.
                    val invalid = composer.changed(onConfirm) or composer.changedInstance(entry)
                    var onClick = composer.rememberedValue()
                    // The handler is built on the first pass, when the remembered value is
                    // Composer.Empty, or when the callback or entry has changed. Otherwise the
                    // cached instance is reused and TextButton gets the same onClick.
                    if (invalid || onClick === Composer.Empty) {
                        // The state value is not part of the invalidation check, so it is only
                        // captured when the handler is rebuilt.
                        val state = third as MutableState<*>
                        onClick = BookshelfDialogAction(entry, onConfirm, state, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    TextButton(
                        onClick as Function0<*>, null, false, null, null, null, null, null, null,
                        NovelComposableSingletons.textButtonContent as Function3<*, *, *, *>,
                        composer, 805306368, 510
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            1 -> {
                val composer = obj as Composer
                val changedFlags = (obj2 as Number).toInt()
                if ((changedFlags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -847253555,
                            changedFlags,
                            -1,
                            "com.solnoza.xfxsjsb.feature.novel.SearchHistorySection.<anonymous> (NovelScreens.kt:3287)"
                        )
                    }
                    // The same accent color goes to both the section title and the keyword flow
                    // below it.
                    val titleColor = NovelColors.searchHistoryAccent
                    val state = third as MutableState<*>
                    val list = first as List<*>
                    NovelScreensKt.SearchSectionTitle(
                        "\u641c\u7d22\u5386\u53f2", null, titleColor,
                        rememberComposableLambda(523148184, true, SearchHistoryTrailing(list, state), composer, 54),
                        composer, 3462, 2
                    )
                    NovelScreensKt.searchKeywordFlow(48, titleColor, composer, first as List<*>, second as Function1<*, *>)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            2 -> {
                val composer = obj as Composer
                val changedFlags = (obj2 as Number).toInt()
                if ((changedFlags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1273416634,
                            changedFlags,
                            -1,
                            "com.solnoza.xfxsjsb.feature.novel.SearchHotSection.<anonymous> (NovelScreens.kt:3325)"
                        )
                    }
                    // Mirrors variant 1, but its trailing content only needs the Function0
                    // captured in third.
                    val titleColor = NovelColors.searchHotAccent
                    val function = third as Function0<*>
                    NovelScreensKt.SearchSectionTitle(
                        "\u70ed\u95e8\u641c\u7d22", null, titleColor,
                        rememberComposableLambda(2046000529, true, SearchHotTrailing(function), composer, 54),
                        composer, 3462, 2
                    )
                    NovelScreensKt.searchKeywordFlow(48, titleColor, composer, first as List<*>, second as Function1<*, *>)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            3 -> {
                val list = obj as List<*>
                val iIntValue = (obj2 as Number).toInt()
                // An empty list leaves the images, index and flag all unchanged. Because of this
                // check, lastIndex is at least 0 below, so coerceIn always gets a valid range.
                if (!list.isEmpty()) {
                    val images = first as SnapshotStateList<Any?>
                    // Clearing before addAll replaces the contents rather than merging them, so
                    // earlier images never stay behind.
                    images.clear()
                    images.addAll(list)
                    // The index is clamped into the list. For example, with 3 items an index of 5
                    // becomes 2 and -1 becomes 0.
                    val index = iIntValue.coerceIn(0, list.lastIndex)
                    FeedbackScreen.initFlag
                    (second as MutableIntState).intValue = index
                    (third as MutableState<Boolean>).value = true
                }
            }
            else -> {
                val composer = obj as Composer
                val changedFlags = (obj2 as Number).toInt()
                if ((changedFlags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1236055619,
                            changedFlags,
                            -1,
                            "com.zq.zqbao.feature.food.FoodLibraryPage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FoodScreen.kt:793)"
                        )
                    }
                    val data = second as FoodRecordData
                    // A null or blank food name falls back to the fixed title text.
                    val foodName = data.foodName ?: ""
                    val title = if (foodName.isBlank()) "\u98df\u7269\u8bb0\u5f55" else foodName
                    val mealType = FoodConstants.mealTypeLabel(data.mealType)
                    val consumedAt = data.consumedAt
                    // Keeps only the final 8 characters of consumedAt. A string shorter than 8 is
                    // kept whole, and null or blank input uses the fixed default time below.
                    val timeText = (if (consumedAt != null) consumedAt.takeLast(8) else null) ?: ""
                    val time = if (timeText.isBlank()) "08:30 AM" else timeText
                    // The formatted value gets a " kcal" suffix. For example, a formatted "120"
                    // becomes "120 kcal".
                    val kcal = FoodConstants.formatKcal(data.totalKcal) + " kcal"
                    val coverUrl = data.coverUrl
                    // A missing cover URL is passed on as an empty string.
                    val cover = coverUrl ?: ""
                    composer.startReplaceGroup(-1071736768)
                    val function = third as Function1<*, *>
                    // The record handler is rebuilt only when the callback or the record instance
                    // changes. The style in first is passed straight to the card and is not
                    // checked.
                    val invalid = composer.changed(function) or composer.changedInstance(data)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = FoodRecordAction(function, data, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    FoodConstants.FoodRecordCard(
                        first as FoodRecordCardStyle, title, mealType, time, kcal, cover,
                        onClick as Function0<*>, composer, 0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
        return Unit
    }
}
