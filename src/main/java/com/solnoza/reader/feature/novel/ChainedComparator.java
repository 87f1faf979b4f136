/*
 * Orders book items for a sorted list. The wrapped comparator decides first, and on a tie the book
 * with the larger reading-progress key comes first. Progress is looked up on each tied comparison
 * through progressOf, keyed by the book's id, so each tie costs two lookups.
 */
package com.solnoza.reader.feature.novel;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

/**
 * Uses comparator first and breaks ties by reading progress. For flag 0, comparator must be a
 * FavoriteComparator; for any other flag, a FavoriteComparator too (the shelf's order). Otherwise the cast throws.
 */
public final class ChainedComparator implements Comparator {
    public final int flag;
    public final Comparator comparator;
    public final Function1 progressOf;

    public ChainedComparator(Comparator comparator, Function1 function1, int i) {
        this.flag = i;
        this.comparator = comparator;
        this.progressOf = function1;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Both branches run the same code, so the value of flag does not change the order.
        switch (this.flag) {
            case 0: {
                int iCompare = ((FavoriteComparator) this.comparator).compare(obj, obj2);
                // Only ties reach the progress lookup. progressOf must return a non-null progress
                // for both ids, because its fields are read directly and a null would throw.
                if (iCompare == 0) {
                    NovelReadingProgress novelReadingProgress = (NovelReadingProgress) this.progressOf.invoke(((BookItem) obj2).id);
                    // The key is chapterIndex * 1000 + pageIndex. For example, chapter 3 page 12
                    // gives 3012 and chapter 2 page 980 gives 2980.
                    Integer numValueOf = Integer.valueOf((novelReadingProgress.chapterIndex * 1000) + novelReadingProgress.pageIndex);
                    NovelReadingProgress novelReadingProgress2 = (NovelReadingProgress) this.progressOf.invoke(((BookItem) obj).id);
                    // obj2's key is the first argument, which reverses the natural order. With obj
                    // at 3012 and obj2 at 2980, compareValues(2980, 3012) returns -1, so obj sorts
                    // first.
                    iCompare = kotlin.comparisons.ComparisonsKt.compareValues(numValueOf, Integer.valueOf((novelReadingProgress2.chapterIndex * 1000) + novelReadingProgress2.pageIndex));
                }
                return iCompare;
            }
            default: {
                int iCompare2 = ((FavoriteComparator) this.comparator).compare(obj, obj2);
                if (iCompare2 == 0) {
                    NovelReadingProgress novelReadingProgress3 = (NovelReadingProgress) this.progressOf.invoke(((BookItem) obj2).id);
                    Integer numValueOf2 = Integer.valueOf((novelReadingProgress3.chapterIndex * 1000) + novelReadingProgress3.pageIndex);
                    NovelReadingProgress novelReadingProgress4 = (NovelReadingProgress) this.progressOf.invoke(((BookItem) obj).id);
                    iCompare2 = kotlin.comparisons.ComparisonsKt.compareValues(numValueOf2, Integer.valueOf((novelReadingProgress4.chapterIndex * 1000) + novelReadingProgress4.pageIndex));
                }
                return iCompare2;
            }
        }
    }
}
