/*
 * Immutable value holding the texts, ranking lists and paging figures for the novel home screen.
 * equals, hashCode and toString cover all twelve fields plus a categories entry that is always
 * EmptyList.INSTANCE. That entry never tells two instances apart, but it still shifts the hash and
 * shows up in the text. The constructor stores each argument as given, with no null or range
 * checks.
 */
package com.solnoza.reader.feature.novel;

import java.util.ArrayList;

import kotlin.collections.EmptyList;

public final class NovelHomeData {
    public final String searchPlaceholder;
    public final boolean categoryEntryEnabled;
    public final String categoryEntryText;
    /**
     * Raw ArrayList with no declared element type; equals and hashCode rely on the elements' own
     * methods.
     */
    public final ArrayList rankingTypes;
    public final String rankingPreviewTitle;
    public final String rankingMoreText;
    public final String goodBooksTitle;
    public final ArrayList rankingPreviewBooks;
    public final ArrayList homeBooks;
    public final int goodBooksPage;
    public final int goodBooksPageSize;
    public final boolean goodBooksHasMore;

    /**
     * A null in any String or list field makes equals and hashCode throw NullPointerException,
     * because both call methods on the field directly.
     */
    public NovelHomeData(String searchPlaceholder, boolean categoryEntryEnabled, String categoryEntryText,
            ArrayList rankingTypes, String rankingPreviewTitle, String rankingMoreText, String goodBooksTitle,
            ArrayList rankingPreviewBooks, ArrayList homeBooks, int goodBooksPage, int goodBooksPageSize,
            boolean goodBooksHasMore) {
        this.searchPlaceholder = searchPlaceholder;
        this.categoryEntryEnabled = categoryEntryEnabled;
        this.categoryEntryText = categoryEntryText;
        this.rankingTypes = rankingTypes;
        this.rankingPreviewTitle = rankingPreviewTitle;
        this.rankingMoreText = rankingMoreText;
        this.goodBooksTitle = goodBooksTitle;
        this.rankingPreviewBooks = rankingPreviewBooks;
        this.homeBooks = homeBooks;
        this.goodBooksPage = goodBooksPage;
        this.goodBooksPageSize = goodBooksPageSize;
        this.goodBooksHasMore = goodBooksHasMore;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NovelHomeData)) {
            return false;
        }
        NovelHomeData novelHomeData = (NovelHomeData) obj;
        // Checked first, so a differing placeholder returns false before any list is compared.
        if (!this.searchPlaceholder.equals(novelHomeData.searchPlaceholder)) {
            return false;
        }
        // This categories term compares the shared empty list with itself and is always true, so
        // equality rests on the other eleven fields.
        EmptyList categories = EmptyList.INSTANCE;
        // Booleans and ints compare with ==, Strings and lists with equals; ArrayList equality is
        // element-wise and order-sensitive.
        return categories.equals(categories) && this.categoryEntryEnabled == novelHomeData.categoryEntryEnabled
                && this.categoryEntryText.equals(novelHomeData.categoryEntryText)
                && this.rankingTypes.equals(novelHomeData.rankingTypes)
                && this.rankingPreviewTitle.equals(novelHomeData.rankingPreviewTitle)
                && this.rankingMoreText.equals(novelHomeData.rankingMoreText)
                && this.goodBooksTitle.equals(novelHomeData.goodBooksTitle)
                && this.rankingPreviewBooks.equals(novelHomeData.rankingPreviewBooks)
                && this.homeBooks.equals(novelHomeData.homeBooks)
                && this.goodBooksPage == novelHomeData.goodBooksPage
                && this.goodBooksPageSize == novelHomeData.goodBooksPageSize
                && this.goodBooksHasMore == novelHomeData.goodBooksHasMore;
    }

    @Override
    public final int hashCode() {
        // The "+ 1" is the hash of the always empty categories list
        int hash = (((this.searchPlaceholder.hashCode() * 31 + 1) * 31 + Boolean.hashCode(this.categoryEntryEnabled)) * 31 + this.categoryEntryText.hashCode()) * 31;
        // Each step folds in the next field as running * 31 + fieldHash, in declaration order. For
        // example, searchPlaceholder "a" (hash 97) gives 97*31+1 = 3008, and then 3008*31 + 1231
        // for categoryEntryEnabled true = 94479.
        int hash1 = ((((this.rankingTypes.hashCode() + hash) * 31 + this.rankingPreviewTitle.hashCode()) * 31 + this.rankingMoreText.hashCode()) * 31 + this.goodBooksTitle.hashCode()) * 31;
        int hash2 = (this.rankingPreviewBooks.hashCode() + hash1) * 31;
        int hash3 = (this.homeBooks.hashCode() + hash2) * 31;
        // Integer.hashCode returns the int itself, so page 2 adds exactly 2 before the next
        // multiply.
        int hash4 = (hash3 + Integer.hashCode(this.goodBooksPage)) * 31;
        int hash5 = (hash4 + Integer.hashCode(this.goodBooksPageSize)) * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false; int overflow along the way
        // wraps silently.
        return Boolean.hashCode(this.goodBooksHasMore) + hash5;
    }

    @Override
    public final String toString() {
        // Fields appear in declaration order, with categories right after searchPlaceholder and
        // always printed as [].
        StringBuilder sb = new StringBuilder("NovelHomeData(searchPlaceholder=");
        sb.append(this.searchPlaceholder);
        sb.append(", categories=");
        sb.append(EmptyList.INSTANCE);
        sb.append(", categoryEntryEnabled=");
        sb.append(this.categoryEntryEnabled);
        sb.append(", categoryEntryText=");
        sb.append(this.categoryEntryText);
        sb.append(", rankingTypes=");
        sb.append(this.rankingTypes);
        sb.append(", rankingPreviewTitle=");
        sb.append(this.rankingPreviewTitle);
        sb.append(", rankingMoreText=");
        sb.append(this.rankingMoreText);
        sb.append(", goodBooksTitle=");
        sb.append(this.goodBooksTitle);
        sb.append(", rankingPreviewBooks=");
        sb.append(this.rankingPreviewBooks);
        sb.append(", homeBooks=");
        sb.append(this.homeBooks);
        sb.append(", goodBooksPage=");
        sb.append(this.goodBooksPage);
        sb.append(", goodBooksPageSize=");
        sb.append(this.goodBooksPageSize);
        sb.append(", goodBooksHasMore=");
        return sb.append(this.goodBooksHasMore).append(")").toString();
    }
}
