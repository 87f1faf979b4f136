/*
 * A class with no fields whose equals, hashCode and toString all report the same fixed settings,
 * so any two instances are equal and share one hash code.
 */
package com.solnoza.reader.feature.novel;

// Fixed download configuration: full download for members, reward download of 20 chapters.
public final class NovelDownloadConfig {

    @Override
    public final int hashCode() {
        // With Boolean.hashCode(true) = 1231, this gives (1231 * 31 + 1231) * 31 = 1,221,152, and
        // adding Integer.hashCode(20) = 20 returns 1,221,172.
        int hashCode = (Boolean.hashCode(true) * 31 + Boolean.hashCode(true)) * 31;
        return Integer.hashCode(20) + hashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NovelDownloadConfig)) return false;
        // With no fields to compare, any instance of this class counts as equal.
        return true;
    }

    @Override
    public final String toString() {
        return "NovelDownloadConfig(memberFullDownloadEnabled=true, rewardTwentyChapterDownloadEnabled=true, rewardChapterCount=20)";
    }
}
