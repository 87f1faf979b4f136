/*
 * Value holder that pairs a title with a list of books and compares the two field by field.
 */
package com.solnoza.reader.feature.novel;

import java.util.ArrayList;

public final class HistoryBookGroup {
    public final String title;
    public final ArrayList books;

    public HistoryBookGroup(String str, ArrayList arrayList) {
        this.title = str;
        this.books = arrayList;
    }

    /**
     * Both fields must be non-null, because equals and hashCode call methods on them directly.
     * hashCode is title.hashCode() * 31 + books.hashCode(), which uses the same two fields that
     * equals compares.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof HistoryBookGroup) && this.title.equals(((HistoryBookGroup) obj).title) && this.books.equals(((HistoryBookGroup) obj).books);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.books.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "HistoryBookGroup(title=" + this.title + ", books=" + this.books + ")";
    }
}
