/*
 * An immutable value holding the three display strings of one withdrawal broadcast entry. It has
 * value equality over those strings and shows a fixed channel tag in toString.
 */
package com.zq.zqbao.feature.fuli;

public final class WithdrawBroadcastItem {
    /**
     * All three fields must be non-null, because equals and hashCode call methods on them.
     */
    public final String avatarText;
    public final String userMaskedName;
    public final String amountText;

    public WithdrawBroadcastItem(String avatarText, String userMaskedName, String amountText) {
        this.avatarText = avatarText;
        this.userMaskedName = userMaskedName;
        this.amountText = amountText;
    }

    @Override
    public final boolean equals(Object other) {
        // Returns true at once for the same reference. Otherwise the other object must be a
        // WithdrawBroadcastItem with equal strings in all three fields.
        if (this != other) {
            if (other instanceof WithdrawBroadcastItem) {
                WithdrawBroadcastItem item = (WithdrawBroadcastItem) other;
                if (this.avatarText.equals(item.avatarText) && this.userMaskedName.equals(item.userMaskedName) && this.amountText.equals(item.amountText)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, with field hashes 1, 2 and 3, partial is (31 + 2) * 31 = 1023, and the
        // result is (3 + 1023) * 31 + 25903 = 57709. int overflow wraps silently.
        int partial = (this.avatarText.hashCode() * 31 + this.userMaskedName.hashCode()) * 31;
        // The constant stands for the fixed channel tag.
        return (this.amountText.hashCode() + partial) * 31 + 25903;
    }

    @Override
    public final String toString() {
        return new StringBuilder("WithdrawBroadcastItem(avatarText=").append(this.avatarText).append(", userMaskedName=")
                .append(this.userMaskedName).append(", amountText=").append(this.amountText).append(", channelTag=\u652f)").toString();
    }
}
