/*
 * Immutable value holder for one ranking: title, subtitle, ranking type and its list of books.
 * Equality, hashing and text are built from all four fields.
 */
package com.solnoza.reader.feature.novel;

import java.util.ArrayList;

public final class NovelRankingData {
    /**
     * The list reference is stored as given, so later changes made through it also change equality
     * and hash.
     */
    public final ArrayList books;
    public final String rankingType;
    public final String subtitle;
    public final String title;

    public NovelRankingData(String str, String str2, String str3, ArrayList arrayList) {
        this.title = str;
        this.subtitle = str2;
        this.rankingType = str3;
        this.books = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NovelRankingData)) {
            return false;
        }
        NovelRankingData novelRankingData = (NovelRankingData) obj;
        // A null field on this instance throws NullPointerException. A null field on the other
        // instance only makes the result false.
        return this.title.equals(novelRankingData.title) && this.subtitle.equals(novelRankingData.subtitle) && this.rankingType.equals(novelRankingData.rankingType) && this.books.equals(novelRankingData.books);
    }

    @Override
    public final int hashCode() {
        // Equals ((title*31 + subtitle)*31 + rankingType)*31 + books, the usual field-by-field 31
        // hash.
        return this.books.hashCode() + ((this.title.hashCode() * 31 + this.subtitle.hashCode()) * 31 + this.rankingType.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "NovelRankingData(title=" + this.title + ", subtitle=" + this.subtitle + ", rankingType=" + this.rankingType + ", books=" + this.books + ")";
    }
}
