/*
 * Orders book items so that those whose id is in the set held by favorites come before those that
 * are not. Items on the same side compare equal, which leaves ties to a wrapping comparator such
 * as ChainedComparator.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.Comparator;
import java.util.Set;

public final class FavoriteComparator implements Comparator {
    public final int flag;
    public final MutableState favorites;

    public FavoriteComparator(MutableState mutableState, int i) {
        this.flag = i;
        this.favorites = mutableState;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.flag) {
            case 0:
                State state = this.favorites;
                // The set is read from state on every comparison, so a sort sees whatever the
                // state holds at that moment. obj2's membership is the first argument: with obj in
                // the set and obj2 outside it, compareValues(false, true) gives -1 and obj sorts
                // first.
                return kotlin.comparisons.ComparisonsKt.compareValues(Boolean.valueOf(((Set) state.getValue()).contains(((BookItem) obj2).id)), Boolean.valueOf(((Set) state.getValue()).contains(((BookItem) obj).id)));
            default:
                State state2 = this.favorites;
                return kotlin.comparisons.ComparisonsKt.compareValues(Boolean.valueOf(((Set) state2.getValue()).contains(((BookItem) obj2).id)), Boolean.valueOf(((Set) state2.getValue()).contains(((BookItem) obj).id)));
        }
    }
}
