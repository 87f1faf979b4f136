/*
 * Immutable value that pairs a message with a long-toast flag and compares, hashes and prints by
 * both fields.
 */
package com.zq.zqbao.feature.fuli;

import strings.StringBuilders;

public final class ConfirmWechatResult {
    public final String message;
    public final boolean longToast;

    public ConfirmWechatResult(final String message, final boolean longToast) {
        this.message = message;
        this.longToast = longToast;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof ConfirmWechatResult) {
                ConfirmWechatResult other = (ConfirmWechatResult) o;
                // Two results are equal only when the messages are equal and the flags match; an
                // identical reference short-circuits to true.
                if (this.message.equals(other.message) && longToast == other.longToast) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // The builder stops at "longToast="; the flag and the closing ")" go to buildWithBoolean
        // as separate arguments.
        return StringBuilders.buildWithBoolean(
                new StringBuilder("ConfirmWechatResult(message=").append(message).append(", longToast="), longToast, ")");
    }

    @Override
    public final int hashCode() {
        // The hash is 31 * message.hashCode() + Boolean.hashCode(longToast), built from the same
        // two fields equals compares.
        int result = message.hashCode() * 31;
        return Boolean.hashCode(longToast) + result;
    }
}
