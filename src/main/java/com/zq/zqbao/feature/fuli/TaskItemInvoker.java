/*
 * Function1 that takes an Integer index and calls the stored two-argument action with the stored
 * task item and that index, returning Unit. The constructor used decides the kind. Passing the
 * item first gives kind 0, which does nothing when the item is null. Passing the action first
 * gives kind 1, which passes the item on even when it is null.
 */
package com.zq.zqbao.feature.fuli;

import com.zq.zqbao.data.remote.model.FuliTaskItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Passes the task item and the given index to the action; kind 0 skips a null item.
 */
public final class TaskItemInvoker implements Function1 {
   public final FuliTaskItem item;
   public final Function2 action;
   public final int kind;

   public TaskItemInvoker(FuliTaskItem item, Function2 action) {
      this.kind = 0;
      this.item = item;
      this.action = action;
   }

   @Override
   public final Object invoke(Object indexArg) {
      switch (this.kind) {
         case 0:
            int index = ((Integer)indexArg).intValue();
            FuliTaskItem taskItem = this.item;
            // A null item skips the action, but Unit is still returned.
            if (taskItem != null) {
               this.action.invoke(taskItem, index);
            }

            return Unit.INSTANCE;
         default:
            Object currentItem = this.item;
            // The item may be null here; the index is unboxed, so a null argument throws
            // NullPointerException.
            this.action.invoke(currentItem, ((Integer)indexArg).intValue());
            return Unit.INSTANCE;
      }
   }

   public TaskItemInvoker(Function2 action, FuliTaskItem item) {
      this.kind = 1;
      this.action = action;
      this.item = item;
   }
}
