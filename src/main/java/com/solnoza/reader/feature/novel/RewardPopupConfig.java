/*
 * Immutable value holder for a review-mode flag and two doubles, with field-by-field equality, a
 * matching hash and a readable toString.
 */
package com.solnoza.reader.feature.novel;

public final class RewardPopupConfig {
    public final boolean isReviewMode;
    public final double rewardedEcpmYuan;
    public final double dhRate;

    public RewardPopupConfig(boolean z, double d, double d2) {
        this.isReviewMode = z;
        this.rewardedEcpmYuan = d;
        this.dhRate = d2;
    }

    public final boolean isReviewMode() {
        return this.isReviewMode;
    }

    public final int hashCode() {
        // Uses the standard multiply-by-31 hash over the three fields in order. For example, false
        // has Boolean.hashCode 1237, so the running value is (1237 * 31 + hash of
        // rewardedEcpmYuan) * 31, plus the hash of dhRate.
        int iC = (Boolean.hashCode(this.isReviewMode) * 31 + Double.hashCode(this.rewardedEcpmYuan)) * 31;
        return Double.hashCode(this.dhRate) + iC;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RewardPopupConfig)) {
            return false;
        }
        RewardPopupConfig rewardPopupConfig = (RewardPopupConfig) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // Double.hashCode, so equal objects always hash alike.
        return this.isReviewMode == rewardPopupConfig.isReviewMode && Double.compare(this.rewardedEcpmYuan, rewardPopupConfig.rewardedEcpmYuan) == 0 && Double.compare(this.dhRate, rewardPopupConfig.dhRate) == 0;
    }

    public final String toString() {
        // The printed label is NovelRewardPopupConfig, so logs show that name rather than this
        // class's.
        return "NovelRewardPopupConfig(isReviewMode=" + this.isReviewMode + ", rewardedEcpmYuan=" + this.rewardedEcpmYuan + ", dhRate=" + this.dhRate + ")";
    }
}
