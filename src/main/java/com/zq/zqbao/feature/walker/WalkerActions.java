/*
 * Immutable bundle of the walker page's seven callbacks. Two of them are plain no-argument
 * functions, and the other five are WalkerPageAction values. equals, hashCode and toString all
 * cover the seven fields in the same order, so two bundles are equal only when every callback is
 * equal.
 */
package com.zq.zqbao.feature.walker;

public final class WalkerActions {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onBack;
    public final WalkerPageAction onIncomeClick;
    public final WalkerPageAction onRulesClick;
    public final WalkerPageAction onPrimaryAction;
    public final WalkerPageAction onOverlayDismiss;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onRewardVideoClick;
    public final WalkerPageAction onRewardDismissClick;
    public WalkerActions(kotlin.jvm.functions.Function0<kotlin.Unit> onBack, WalkerPageAction onIncomeClick, WalkerPageAction onRulesClick, WalkerPageAction onPrimaryAction, WalkerPageAction onOverlayDismiss, kotlin.jvm.functions.Function0<kotlin.Unit> onRewardVideoClick, WalkerPageAction onRewardDismissClick) {
        this.onBack=onBack;this.onIncomeClick=onIncomeClick;this.onRulesClick=onRulesClick;this.onPrimaryAction=onPrimaryAction;this.onOverlayDismiss=onOverlayDismiss;this.onRewardVideoClick=onRewardVideoClick;this.onRewardDismissClick=onRewardDismissClick;
    }
    /**
     * Compares the fields one by one and stops at the first mismatch. Each field is dereferenced,
     * so a null callback in this object throws NullPointerException.
     */
    @Override public final boolean equals(Object o) {
        if (this==o) return true;
        if (!(o instanceof WalkerActions)) return false;
        WalkerActions that=(WalkerActions)o;
        if (!onBack.equals(that.onBack)) return false;
        if (!onIncomeClick.equals(that.onIncomeClick)) return false;
        if (!onRulesClick.equals(that.onRulesClick)) return false;
        if (!onPrimaryAction.equals(that.onPrimaryAction)) return false;
        if (!onOverlayDismiss.equals(that.onOverlayDismiss)) return false;
        if (!onRewardVideoClick.equals(that.onRewardVideoClick)) return false;
        return onRewardDismissClick.equals(that.onRewardDismissClick);
    }
    /**
     * Folds the seven hashes with the multiplier 31 in declaration order, which keeps the result
     * consistent with equals. For example, with only two fields a and b, the result would be 31 *
     * a + b.
     */
    @Override public final int hashCode() {
        int r=onBack.hashCode();
        r=31*r+onIncomeClick.hashCode();
        r=31*r+onRulesClick.hashCode();
        r=31*r+onPrimaryAction.hashCode();
        r=31*r+onOverlayDismiss.hashCode();
        r=31*r+onRewardVideoClick.hashCode();
        return 31*r+onRewardDismissClick.hashCode();
    }
    @Override public final String toString() {
        return "WalkerActions(onBack=" + onBack + ", onIncomeClick=" + onIncomeClick + ", onRulesClick=" + onRulesClick + ", onPrimaryAction=" + onPrimaryAction + ", onOverlayDismiss=" + onOverlayDismiss + ", onRewardVideoClick=" + onRewardVideoClick + ", onRewardDismissClick=" + onRewardDismissClick + ")";
    }
}
