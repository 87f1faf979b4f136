/*
 * Value holding streak progress as done and total counts plus the wall-clock time in milliseconds
 * at which the instance was built.
 */
package com.zq.zqbao.feature.fuli;

import strings.StringBuilders;

/**
 * 本地连续进度
 */
public final class LocalStreakProgress {
    public final int streakDone;
    public final int streakTotal;
    public final long updatedAt;

    public LocalStreakProgress(final int streakDone, final int streakTotal) {
        this.streakDone = streakDone;
        this.streakTotal = streakTotal;
        // updatedAt is taken from System.currentTimeMillis and is part of equals and hashCode, so
        // two objects with the same counts built in different milliseconds are not equal.
        this.updatedAt = System.currentTimeMillis();
    }

    @Override
    public final int hashCode() {
        // hash = (31 * done + total) * 31 + hash(updatedAt); e.g. done=2, total=7 gives (62 + 7) *
        // 31 = 2139 plus the hash of the time.
        int result = Integer.hashCode(streakDone) * 31;
        result = (result + Integer.hashCode(streakTotal)) * 31;
        return Long.hashCode(updatedAt) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("LocalStreakProgress(streakDone=").append(streakDone)
                .append(", streakTotal=").append(streakTotal).append(", updatedAt=");
        // The builder stops at "updatedAt="; the time and the closing ")" go to buildWithLong as
        // separate arguments.
        return StringBuilders.buildWithLong(updatedAt, ")", builder);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalStreakProgress)) {
            return false;
        }
        LocalStreakProgress other = (LocalStreakProgress) o;
        if (streakDone != other.streakDone) {
            return false;
        }
        if (streakTotal != other.streakTotal) {
            return false;
        }
        // All three fields must match, including the construction time.
        return updatedAt == other.updatedAt;
    }
}
