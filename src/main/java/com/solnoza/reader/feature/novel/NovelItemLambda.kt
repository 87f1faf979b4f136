/*
 * Adapts four different lazy-list item bodies to the single Function3<LazyItemScope, Composer,
 * Int, Unit> shape, choosing one by arity and reading its inputs from three untyped captured
 * slots. invoke routes each call to one of invoke0 to invoke3. Each of those first tries to skip,
 * then wraps its body in optional trace events, casts the captured slots to the types that body
 * expects and hands the results to a child composable. The bodies that build click handlers keep
 * the handler in the composer's remembered slot inside a replace group, so the same instance is
 * reused until one of its inputs changes.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function3

/**
 * The meaning and type of captured0 to captured2 depend on arity, so a mismatched pair fails with
 * ClassCastException when the matching invokeN casts them.
 */
class NovelItemLambda(
    public val arity: Int,
    public val captured0: Any,
    public val captured1: Any,
    public val captured2: Any
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Arity 0, 1 and 2 each select their own body, and every other value, including negatives,
        // falls through to invoke3.
        when (this.arity) {
            0 -> invoke0(p1, p2, p3)
            1 -> invoke1(p1, p2, p3)
            2 -> invoke2(p1, p2, p3)
            else -> invoke3(p1, p2, p3)
        }
    }

    public fun invoke0(
        item: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        var changed = changed
        // When the masked changed flags equal 16 and the composer reports it may skip, nothing is
        // emitted and the previously composed group is kept.
        if (changed and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are emitted only while a trace is being recorded, and each start is
            // matched by traceEventEnd at the end of the same branch.
            if (isTraceInProgress()) {
                traceEventStart(
                    1592508524,
                    changed,
                    -1,
                    "com.solnoza.xfxsjsb.feature.novel.NovelBookshelfPage.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NovelScreens.kt:4785)"
                )
            }
            run {
                // The replace group scopes the remembered click lambda, so its slot lookup stays
                // aligned with the updateRememberedValue call below.
                composer.startReplaceGroup(-1757987377)
                val track = this.captured0 as (String?, String?) -> Unit
                val category = this.captured1 as BookCategory
                val onGoShelf = this.captured2 as () -> Unit
                // The non-short-circuit or makes all three changed calls run on every pass, so the
                // composer records each current value even when an earlier one already reported a
                // change.
                val invalid = (composer.changed(track) or
                        composer.changed(category)) or
                        composer.changed(onGoShelf)
                var recordShelfClick = composer.rememberedValue()
                // A new lambda is built when any captured input changed or nothing has been stored
                // yet (Composer.Empty). Otherwise the stored one is reused, so emptyHistory
                // receives the same instance across recompositions.
                if (invalid || recordShelfClick === Composer.Empty) {
                    val onClick = object : () -> Unit {
                        override fun invoke() {
                            // The click reports a fixed event name plus the category name through
                            // track, then runs onGoShelf.
                            track("shelf_footer_click", category.name)
                            onGoShelf()
                        }
                    }
                    composer.updateRememberedValue(onClick)
                    recordShelfClick = onClick
                }
                composer.endReplaceGroup()
                emptyHistory(recordShelfClick as () -> Unit, composer, 0)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    public fun invoke1(
        item: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        var changed = changed
        if (changed and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1845412547,
                    changed,
                    -1,
                    "com.solnoza.xfxsjsb.feature.novel.NovelHomePage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NovelScreens.kt:1418)"
                )
            }
            // Only scoreRankingBooks is read from the ui state, and it is not part of the remember
            // key.
            val displayList = (this.captured0 as NovelRemoteUiState).scoreRankingBooks
            composer.startReplaceGroup(1973646471)
            val onSelectedRankingTypeChange = this.captured1 as (String) -> Unit
            val onMoreClick = this.captured2 as (String?, String?, String?) -> Unit
            // Only onMoreClick keys the remembered lambda, while onSelectedRankingTypeChange is
            // passed straight through, so a new instance of it does not rebuild the click handler.
            val invalid = composer.changed(onMoreClick)
            var moreClickRecord = composer.rememberedValue()
            if (invalid || moreClickRecord === Composer.Empty) {
                val onClick = object : () -> Unit {
                    override fun invoke() {
                        onMoreClick(
                            "home_ranking_more_click",
                            "home_ranking",
                            "查看更多排行"
                        )
                    }
                }
                composer.updateRememberedValue(onClick)
                moreClickRecord = onClick
            }
            composer.endReplaceGroup()
            HomeReputationMasterpieceSection(
                0,
                composer,
                displayList,
                moreClickRecord as () -> Unit,
                onSelectedRankingTypeChange
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    public fun invoke2(
        item: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        var changed = changed
        if (changed and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1373713989,
                    changed,
                    -1,
                    "com.solnoza.xfxsjsb.feature.novel.NovelHomePage.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NovelScreens.kt:1469)"
                )
            }
            // rewardConfig is read fresh on each composition and passed directly, and it is not
            // included in the remember key.
            val recommendRewardConfig = (this.captured1 as NovelRemoteUiState).rewardConfig
            val cardHorizontalPadding = 16.dp
            composer.startReplaceGroup(-629643498)
            val onOpenBook = this.captured2 as (String?) -> Unit
            val book = this.captured0 as BookItem
            // changedInstance compares book by reference, so an equal but newly created BookItem
            // still rebuilds the lambda that opens book.id.
            val invalid = composer.changed(onOpenBook) or
                    composer.changedInstance(book)
            var onRecommendedBookOpenBook = composer.rememberedValue()
            if (invalid || onRecommendedBookOpenBook === Composer.Empty) {
                val onClick = object : () -> Unit {
                    override fun invoke() {
                        onOpenBook(book.id)
                    }
                }
                composer.updateRememberedValue(onClick)
                onRecommendedBookOpenBook = onClick
            }
            composer.endReplaceGroup()
            RecommendBookRow(
                book,
                rewardConfig = recommendRewardConfig,
                cardHorizontalPadding = cardHorizontalPadding,
                onOpenBook = onRecommendedBookOpenBook as () -> Unit,
                (composer),
                384
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    public fun invoke3(
        item: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        var changed = changed
        if (changed and 17 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -513193376,
                    changed,
                    -1,
                    "com.solnoza.xfxsjsb.feature.novel.NovelSearchPage.<anonymous>.<anonymous>.<anonymous>.<anonymous> (NovelScreens.kt:3041)"
                )
            }
            // Reading value of the MutableState during composition subscribes this item to it, so
            // a new keyword recomposes the header.
            val lastSearchKeyword = (this.captured2 as MutableState<String>).value
            val isSearchLoading = (this.captured0 as NovelRemoteUiState).isSearchLoading
            // Only the size of the list is used, and an empty list yields a count of 0.
            val searchResults = this.captured1 as List<BookItem>
            searchResultHeader(
                lastSearchKeyword,
                isSearchLoading,
                searchResults.size,
                composer,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
