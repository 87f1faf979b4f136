/*
 * Comparator with two modes chosen by kind. Kind 0 orders NovelChapter items by chapter number,
 * and any other kind orders RankedItem items by sortKey. Both modes go through compareValues,
 * which puts a null before any non-null value.
 */
package com.solnoza.reader.feature.novel;

import com.zq.zqbao.feature.fuli.RankedItem;

import java.util.Comparator;

public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Integer secondNo;
        Integer firstNo;
        switch (this.kind) {
            case 0:
                NovelChapter result = (NovelChapter) obj;
                NovelChapter novelChapter = (NovelChapter) obj2;
                // Chapters without a positive number sort last
                if (result.getChapterNo() > 0) {
                    firstNo = result.getChapterNo();
                } else {
                    firstNo = null;
                }
                if (firstNo == null) {
                    // For example, chapters 3, 0 and -2 map to 3, MAX_VALUE and MAX_VALUE. Chapter
                    // 3 comes first and the other two compare as equal.
                    firstNo = Integer.MAX_VALUE;
                }
                if (novelChapter.getChapterNo() > 0) {
                    secondNo = novelChapter.getChapterNo();
                } else {
                    secondNo = null;
                }
                if (secondNo == null) {
                    secondNo = Integer.MAX_VALUE;
                }
                // Both sides are non-null boxed Integers here, so compareValues falls through to
                // compareTo.
                return kotlin.comparisons.ComparisonsKt.compareValues(firstNo, secondNo);
            default:
                RankedItem result2 = (RankedItem) obj;
                // Any kind other than 0 casts both items to RankedItem, and a NovelChapter here
                // throws ClassCastException.
                return kotlin.comparisons.ComparisonsKt.compareValues(result2.sortKey, ((RankedItem) obj2).sortKey);
        }
    }
}
