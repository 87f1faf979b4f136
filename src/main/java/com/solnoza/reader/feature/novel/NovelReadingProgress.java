/*
 * Immutable pair of chapter and page indexes with value equality, so two instances holding the
 * same numbers compare equal and hash alike.
 */
package com.solnoza.reader.feature.novel;

public final class NovelReadingProgress {
    public final int chapterIndex;
    public final int pageIndex;

    public NovelReadingProgress(int chapterIndex, int pageIndex) {
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("NovelReadingProgress(chapterIndex=");
        builder.append(this.chapterIndex);
        builder.append(", pageIndex=");
        builder.append(this.pageIndex);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final int hashCode() {
        int chapterHash = Integer.hashCode(this.chapterIndex);
        // Integer.hashCode returns the int itself, so chapter 2, page 5 hashes to 2 * 31 + 5 = 67.
        // Large values wrap silently in int arithmetic.
        return chapterHash * 31 + Integer.hashCode(this.pageIndex);
    }

    @Override
    public final boolean equals(Object other) {
        // Null and other types fail the instanceof test and return false. The chapter is compared
        // before the page.
        if (this == other) {
            return true;
        } else if (other instanceof NovelReadingProgress) {
            int otherChapter = ((NovelReadingProgress) other).chapterIndex;
            if (this.chapterIndex != otherChapter) {
                return false;
            } else {
                int otherPage = ((NovelReadingProgress) other).pageIndex;
                return this.pageIndex == otherPage;
            }
        } else {
            return false;
        }
    }
}
