/*
 * Save actions for the food dialogs, chosen by $r8$classId and reporting through an error-message
 * state. Ids 0 and 1 turn the current form into a request with FoodConstants.toSaveRequest and
 * pass it to the view model's saveRecord. Id 2 validates the daily calorie target and any other id
 * validates height and weight. These two do nothing while uiStateFlow reports isSaving. For a
 * value of 0 or below, they write a fixed error message into uiStateFlow; otherwise they launch a
 * save task in the view model's scope.
 */
package com.zq.zqbao.feature.food;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import com.solnoza.reader.feature.novel.NovelRefreshAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class TargetSaveAction implements Function0 {
    /**
     * Action selector: 0 and 1 save a food record, 2 saves the daily target, and any other value
     * saves body metrics.
     */
    public final int $r8$classId;
    public final FoodViewModel $viewModel;
    /**
     * The form is read at click time, so each branch saves whatever the fields hold at that
     * moment.
     */
    public final MutableState<FoodFormState> $formState;
    public final MutableState<String> $errorMessage$delegate;

    public TargetSaveAction(FoodViewModel foodSearchViewModel, MutableState mutableState, MutableState mutableState2, int i2) {
        this.$r8$classId = i2;
        this.$viewModel = foodSearchViewModel;
        this.$formState = mutableState;
        this.$errorMessage$delegate = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                FoodViewModel foodSearchViewModel = this.$viewModel;
                FoodFormState value = this.$formState.getValue();
                int i2 = FoodConstants.value;
                MutableState<String> mutableState = this.$errorMessage$delegate;
                // The error-message state is wrapped in NovelRefreshAction with id 22 and passed
                // as saveRecord's second argument; branch 1 differs only in using id 23.
                foodSearchViewModel.saveRecord(FoodConstants.toSaveRequest(value), new NovelRefreshAction(mutableState, 22));
                break;
            case 1:
                FoodViewModel foodSearchViewModel2 = this.$viewModel;
                FoodFormState value2 = this.$formState.getValue();
                int i3 = FoodConstants.value;
                MutableState<String> mutableState2 = this.$errorMessage$delegate;
                foodSearchViewModel2.saveRecord(FoodConstants.toSaveRequest(value2), new NovelRefreshAction(mutableState2, 23));
                break;
            case 2:
                FoodFormState value3 = this.$formState.getValue();
                int i4 = FoodConstants.value;
                // Parsing uses toIntOrNull: text such as "", "abc" or "1800.5" gives null, which
                // becomes 0 and then fails the positive check.
                Integer parseIntOrNull = StringsKt.toIntOrNull(value3.dailyKcal);
                int dailyKcal = parseIntOrNull != null ? parseIntOrNull.intValue() : 0;
                // The error-message state is wrapped with id 21 and handed to the save task.
                NovelRefreshAction onTargetSaved = new NovelRefreshAction(this.$errorMessage$delegate, 21);
                MutableStateFlow targetStateFlow = this.$viewModel.uiStateFlow;
                // While isSaving is true the click does nothing at all, not even set an error, so
                // a second tap during a save is ignored.
                if (!((FoodUiState) targetStateFlow.getValue()).isSaving) {
                    // copy$default with mask 2047 (bits 0 to 10) keeps the first eleven properties
                    // from the current state and replaces only the twelfth, the error message. For
                    // example, "0" or "-5" takes this path.
                    if (dailyKcal <= 0) {
                        Object targetState;
                        // retry the compare-and-set until the error message is stored
                        while (!targetStateFlow.compareAndSet(targetState = targetStateFlow.getValue(),
                                FoodUiState.copy$default((FoodUiState) targetState, null, null, null, null, null, false, false, false, false,
                                false, null, "\u6bcf\u65e5\u70ed\u91cf\u76ee\u6807\u5fc5\u987b\u5927\u4e8e0", 2047))) {
                        }
                    } else {
                        // The task is launched on viewModelScope, so it outlives this click
                        // handler and is cancelled when the view model is cleared.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(this.$viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveDailyTargetTask(this.$viewModel, dailyKcal, onTargetSaved, null));
                    }
                }
                break;
            default:
                FoodFormState value4 = this.$formState.getValue();
                int i5 = FoodConstants.value;
                Double parseDoubleOrNull = StringsKt.toDoubleOrNull(value4.heightCm);
                double doubleValue = parseDoubleOrNull != null ? parseDoubleOrNull.doubleValue() : 0.0d;
                Double parseDoubleOrNull2 = StringsKt.toDoubleOrNull(this.$formState.getValue().weightKg);
                // For example, "170" and "0" give 170.0 and 0.0, which sends this action to the
                // error branch.
                double doubleValue2 = parseDoubleOrNull2 != null ? parseDoubleOrNull2.doubleValue() : 0.0d;
                NovelRefreshAction onMetricSaved = new NovelRefreshAction(this.$errorMessage$delegate, 24);
                FoodViewModel metricViewModel = this.$viewModel;
                MutableStateFlow metricStateFlow = metricViewModel.uiStateFlow;
                if (!((FoodUiState) metricStateFlow.getValue()).isSaving) {
                    // A save task starts only when both values are strictly positive; if either is
                    // 0 or below, the error branch runs.
                    if (!(doubleValue <= 0.0d) && !(doubleValue2 <= 0.0d)) {
                        BuildersKt.launch(ViewModelKt.getViewModelScope(metricViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new SaveBodyMetricTask(metricViewModel, doubleValue, doubleValue2, onMetricSaved, null));
                    } else {
                        // As in the target branch, mask 2047 keeps every property except the error
                        // message, which receives a fixed text.
                        Object metricState;
                        // retry the compare-and-set until the error message is stored
                        while (!metricStateFlow.compareAndSet(metricState = metricStateFlow.getValue(),
                                FoodUiState.copy$default((FoodUiState) metricState, null, null, null, null, null, false, false, false, false,
                                false, null, "\u8eab\u9ad8\u548c\u4f53\u91cd\u5fc5\u987b\u5927\u4e8e0", 2047))) {
                        }
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
