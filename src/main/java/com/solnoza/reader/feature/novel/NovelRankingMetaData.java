/*
 * Immutable value holder for ranking metadata: a title, a subtitle, a list of ranking types and a
 * list of categories. Equality, hashing and text cover all four fields, and two accessors return
 * the title and the subtitle.
 */
package com.solnoza.reader.feature.novel;

import java.util.ArrayList;

public final class NovelRankingMetaData {
    /**
     * Both lists are stored by reference, so changing either one later changes equality and hash.
     */
    public final ArrayList categories;
    public final ArrayList rankingTypes;
    public final String subtitle;
    public final String title;

    public NovelRankingMetaData(String str, String str2, ArrayList arrayList, ArrayList arrayList2) {
        this.title = str;
        this.subtitle = str2;
        this.rankingTypes = arrayList;
        this.categories = arrayList2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NovelRankingMetaData)) {
            return false;
        }
        NovelRankingMetaData novelRankingMetaData = (NovelRankingMetaData) obj;
        // A null field on this instance throws NullPointerException. A null field on the other
        // side only yields false.
        return this.title.equals(novelRankingMetaData.title) && this.subtitle.equals(novelRankingMetaData.subtitle) && this.rankingTypes.equals(novelRankingMetaData.rankingTypes) && this.categories.equals(novelRankingMetaData.categories);
    }

    @Override
    public final int hashCode() {
        // Expands to ((title*31 + subtitle)*31 + rankingTypes)*31 + categories.
        return ((this.rankingTypes.hashCode() + (this.title.hashCode() * 31 + this.subtitle.hashCode()) * 31) * 31) + this.categories.hashCode();
    }

    @Override
    public final String toString() {
        return "NovelRankingMetaData(title=" + this.title + ", subtitle=" + this.subtitle + ", rankingTypes=" + this.rankingTypes + ", categories=" + this.categories + ")";
    }

    /** The ranking's title and subtitle under the ranking loader's names (ChapterListLoader). */
    public final String getName() {
        return this.title;
    }

    /**
     * Returns the subtitle as stored, with no fallback when it is null or empty.
     */
    public final String getDescription() {
        return this.subtitle;
    }
}
