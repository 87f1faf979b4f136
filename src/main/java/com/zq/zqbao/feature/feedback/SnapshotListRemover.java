package com.zq.zqbao.feature.feedback;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

/**
 * Edits the snapshot list. Kinds 0 and 1 remove the element at the given index.
 * Other kinds apply a filter built from the given long value.
 */
public final class SnapshotListRemover implements Function1 {

  /**
   * Any value other than 0 or 1 takes the filter branch.
   */
  public final int kind;

  public final SnapshotStateList list;

  /**
   * Kind 2 is set only by the two-argument constructor below.
   */
  public SnapshotListRemover(SnapshotStateList list, int kind) {
    this.kind = kind;
    this.list = list;
  }

  @Override
  public Object invoke(Object o) {
    switch (kind) {
      case 0:
      case 1:
        {
          // Casting throws if the argument is not an Integer, and unboxing throws on null.
          final int idx = (Integer) o;
          // An index outside 0 until size is ignored, so a stale index removes nothing.
          if (idx >= 0 && idx < list.size()) {
            list.remove(idx);
          }
          return Unit.INSTANCE;
        }
      default:
        {
          // The argument must be a non-null Long.
          long id = (Long) o;
          androidx.room.support.b filter = new androidx.room.support.b(id, 3);
          CollectionsKt.removeAll(list, filter);
          return Unit.INSTANCE;
        }
    }
  }
}
