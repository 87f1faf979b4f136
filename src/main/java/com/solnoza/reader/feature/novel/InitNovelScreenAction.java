/*
 * Screen-entry action for the novel feature. Kind 0 prepares the bookshelf: it starts sync, loads
 * cached reward config, launches two background jobs and refreshes when few home books exist.
 * Other kinds ask the view model to clear a stale banner based on the token state.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class InitNovelScreenAction implements Function0 {
    public final State uiState;
    public final NovelViewModel viewModel;

    public final int kind;

    /**
     * uiState is cast to NovelRemoteUiState for kind 0 and to TokenUiState for any other kind. The
     * State passed in must hold the type its kind reads.
     */
    public InitNovelScreenAction(NovelViewModel viewModel, State uiState, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        NovelViewModel vm = this.viewModel;
        State state = this.uiState;
        switch (kind) {
            case 0:
                Set eventTypes = NovelViewModel.readingEventTypes;
                vm.ensureSyncJob("小说书架", null);
                vm.loadRewardConfigFromCache();
                kotlinx.coroutines.Job job = vm.retryJob;
                // A job is launched in the view model's scope only when none exists or the
                // previous one is no longer active. This keeps repeated invocations from stacking
                // duplicate refresh or history-sync jobs.
                if (job == null || !job.isActive()) {
                    vm.retryJob = BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshBookShelfJob(vm, null));
                }
                job = vm.sessionJob;
                if (job == null || !job.isActive()) {
                    vm.sessionJob = BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BookHistorySync(vm, null));
                }
                // Fewer than 6 home books, for example 4, triggers refreshBookState; 6 or more
                // skips it.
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
