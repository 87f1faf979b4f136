/*
 * No-argument action bound to one food record and a one-argument callback. On invoke it passes the
 * callback either the record's id or the whole record, depending on $r8$classId.
 */
package com.zq.zqbao.feature.food;

import com.zq.zqbao.data.remote.model.FoodRecordData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FoodRecordAction implements Function0 {
    /**
     * This chooses the branch: 0 sends only getId(), and any other value sends the FoodRecordData
     * itself. The callback supplied must therefore accept the matching argument type.
     */
    public final int $r8$classId;
    public final Function1 callback;
    public final FoodRecordData record;

    public FoodRecordAction(Function1 callback, FoodRecordData record, int i2) {
        this.$r8$classId = i2;
        this.callback = callback;
        this.record = record;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                Function1 function1 = this.callback;
                FoodRecordData record = this.record;
                // The callback is invoked synchronously and its return value is discarded; the
                // action always reports Unit.
                function1.invoke(record.getId());
                return Unit.INSTANCE;
            default:
                Function1 function12 = this.callback;
                FoodRecordData record2 = this.record;
                function12.invoke(record2);
                return Unit.INSTANCE;
        }
    }
}
