package com.zq.zqbao.feature.agent;

import androidx.compose.runtime.Composer;

import com.zq.zqbao.data.remote.model.AgentDailyIncomeRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * The item content of a lazy list's items(records) call: (scope, index, composer, changed) draws
 * the record at index. Kind 0 is the agent daily income list.
 */
public final class RecordItemContent implements Function4 {
    public final List records;
    public final int kind;

    public RecordItemContent(List records, int kind) {
        this.records = records;
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        AgentScreenKt.DailyIncomeRecordItem((AgentDailyIncomeRecord) this.records.get((Integer) index), (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
