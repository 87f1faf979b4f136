package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;

import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * Screen setup action. Kind 0 expects uiState to hold a NovelRemoteUiState, and every other kind
 * expects a TokenUiState.
 */
public final class InitNovelScreenAction implements Function0 {
    public final State uiState;
    public final NovelViewModel viewModel;

    public final int kind;

    public InitNovelScreenAction(NovelViewModel viewModel, State uiState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke() {
        M4.z unit = M4.z.a;
        NovelViewModel vm = this.viewModel;
        State state = this.uiState;
        switch (kind) {
            case 0:
                Set eventTypes = NovelViewModel.readingEventTypes;
                vm.ensureSyncJob("小说书架", null);
                vm.loadRewardConfigFromCache();
                l5.l0_2 job = vm.retryJob;
                // A job is started only when none exists or the previous one is no longer active,
                // so repeated calls do not stack duplicate jobs.
                if (job == null || !job.isActive()) {
                    vm.retryJob = l5.y.z(ViewModelKt.getViewModelScope(vm), null, null, new RefreshBookShelfJob(vm, null), 3);
                }
                job = vm.sessionJob;
                if (job == null || !job.isActive()) {
                    vm.sessionJob = l5.y.z(ViewModelKt.getViewModelScope(vm), null, null, new BookHistorySync(vm, null), 3);
                }
                // Fewer than six home books triggers a refresh.
                if (((NovelRemoteUiState) state.getValue()).homeBooks.size() < 6) {
                    NovelViewModel.refreshBookState(vm);
                }
                break;
            case 1:
            default:
                ProvidableCompositionLocal colors = NovelScreensKt.LocalReaderColors;
                vm.clearBannerIfStale(((TokenUiState) state.getValue()).showToken);
        }

        return unit;
    }
}
