/*
 * Two tab-open actions that prefill the shared form from the latest page data, then switch the
 * selected tab. When $r8$classId is 0, the action puts the daily calorie target into the form and
 * selects FoodDialogType.Target. Any other value puts positive height and weight into the form and
 * selects FoodDialogType.Health. Each branch rebuilds the form with copy, changing only the fields
 * it fills, and writes the form before the tab state.
 */
package com.zq.zqbao.feature.food;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.zq.zqbao.data.remote.model.FoodBodyMetricData;
import com.zq.zqbao.data.remote.model.FoodPageResponse;
import com.zq.zqbao.data.remote.model.FoodSummaryData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TabSelectAction implements Function0 {
    /**
     * This selects the action: 0 is the Target branch, and every other value is the Health branch.
     */
    public final int $r8$classId;
    public final MutableState<FoodFormState> $formState;
    public final State<FoodUiState> $uiState;
    public final MutableState<FoodDialogType> $selectedTab$delegate;

    public TabSelectAction(MutableState mutableState, State state, MutableState mutableState2, int i2) {
        this.$r8$classId = i2;
        this.$formState = mutableState;
        this.$uiState = state;
        this.$selectedTab$delegate = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                MutableState<FoodFormState> mutableState = this.$formState;
                FoodFormState value = mutableState.getValue();
                int i2 = FoodConstants.value;
                FoodPageResponse foodPageResponse = this.$uiState.getValue().getPageData();
                // With no page data loaded, summary is null and the target falls back to 2000.
                FoodSummaryData summary = foodPageResponse != null ? foodPageResponse.getSummary() : null;
                // Every copy argument except the last is passed through unchanged. The target is
                // turned into text with String.valueOf, so the fallback becomes "2000".
                mutableState.setValue(value.copy(value.getRecordId(), value.getRecordDate(), value.getName(), value.getGrams(), value.getCalories(), value.getProtein(), value.getFat(), value.getCarbs(), value.getTime(), value.getSource(), value.getMeal(), value.getCategory(), value.getImageUrl(), value.getGramsPerUnit(), value.getKcalPer100g(), value.getProteinPer100g(), value.getFatPer100g(), value.getCarbsPer100g(),
                        value.getHeight(), value.getWeight(), String.valueOf(summary != null ? summary.getDailyTargetKcal() : 2000)));
                // The tab is switched only after the form already holds the prefilled target.
                this.$selectedTab$delegate.setValue(FoodDialogType.Target);
                break;
            default:
                MutableState<FoodFormState> mutableState2 = this.$formState;
                FoodFormState value2 = mutableState2.getValue();
                int i3 = FoodConstants.value;
                FoodPageResponse foodPageResponse2 = this.$uiState.getValue().getPageData();
                FoodBodyMetricData bodyMetric = foodPageResponse2 != null ? foodPageResponse2.getBodyMetric() : null;
                String str = null;
                // Height is used only when strictly positive; a missing metric or a value of 0 or
                // below leaves the field empty.
                Double valueOf = (bodyMetric == null || !(bodyMetric.getHeightCm() > 0.0d)) ? null : Double.valueOf(bodyMetric.getHeightCm());
                // Double.toString keeps a decimal part, so 172.5 gives "172.5" and 170 gives
                // "170.0".
                String d2 = valueOf != null ? valueOf.toString() : null;
                // An empty string, not null, goes into the form whenever no usable height exists.
                String str2 = d2 == null ? "" : d2;
                FoodPageResponse foodPageResponse3 = this.$uiState.getValue().getPageData();
                FoodBodyMetricData bodyMetric2 = foodPageResponse3 != null ? foodPageResponse3.getBodyMetric() : null;
                // Page data is read again for weight, with the same strictly-positive rule; e.g. a
                // weight of 0 leaves str null, which becomes "".
                if (bodyMetric2 != null && bodyMetric2.getWeightKg() > 0.0d) {
                    Double valueOf3 = Double.valueOf(bodyMetric2.getWeightKg());
                    str = valueOf3 != null ? valueOf3.toString() : null;
                }
                // Height and weight fill the next-to-last pair of arguments, and the calorie
                // target keeps its current value.
                mutableState2.setValue(value2.copy(value2.getRecordId(), value2.getRecordDate(), value2.getName(), value2.getGrams(), value2.getCalories(), value2.getProtein(), value2.getFat(), value2.getCarbs(), value2.getTime(), value2.getSource(), value2.getMeal(), value2.getCategory(), value2.getImageUrl(), value2.getGramsPerUnit(), value2.getKcalPer100g(), value2.getProteinPer100g(), value2.getFatPer100g(), value2.getCarbsPer100g(),
                        str2, str != null ? str : "", value2.getCalorieTarget()));
                // The Health tab opens only after its height and weight fields are set.
                this.$selectedTab$delegate.setValue(FoodDialogType.Health);
                break;
        }
        return Unit.INSTANCE;
    }
}
