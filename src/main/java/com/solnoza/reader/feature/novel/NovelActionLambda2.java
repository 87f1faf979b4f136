/*
 * A no-argument action whose behaviour is fixed by the mode given at construction. Each mode
 * drives a different NovelViewModel operation, and every mode returns Unit. Mode 0 calls
 * ensureSyncJob with a scene label. Mode 1 clears the ranking key, cancels the chapter job and
 * refreshes the page data and feed ad. Mode 2 launches the next recommendations page when the
 * current state allows it. Mode 3, and every other value, launches a chest-status query in the
 * view model's scope, each with its own scene label.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class NovelActionLambda2 implements Function0 {
    public final int mode;
    public final NovelViewModel viewModel;

    public NovelActionLambda2(NovelViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        NovelViewModel viewModel = this.viewModel;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                Set readingEventTypes = NovelViewModel.readingEventTypes;
                viewModel.ensureSyncJob("小说首页", null);
                return unit;
            }
            // The stored ranking key is cleared and any running chapterLoadJob is cancelled before
            // reloading, so the refresh does not start alongside the earlier job.
            case 1: {
                viewModel.genderRankingKey = null;
                Job job = viewModel.chapterLoadJob;
                if (job != null) {
                    job.cancel((CancellationException) null);
                }
                viewModel.loadRewardConfigFromCache();
                viewModel.trackAdEvent("下拉刷新首页", "小说首页", "", null, null, null, kotlin.collections.MapsKt.emptyMap());
                NovelViewModel.refreshBookState(viewModel);
                viewModel.prefetchFeedAd(true);
                return unit;
            }
            case 2: {
                MutableStateFlow stateFlow = viewModel.bookPageState;
                NovelRemoteUiState value = (NovelRemoteUiState) stateFlow.getValue();
                // More is loaded only when nothing is loading, no load-more is already marked and
                // the state says more pages exist. A chapterLoadJob that is still active blocks it
                // as well.
                if (!value.isLoading && !value.isGoodBooksLoadingMore && value.goodBooksHasMore) {
                    Job job2 = viewModel.chapterLoadJob;
                    if (job2 == null || !job2.isActive()) {
                        // The page number comes from the state read above. For example,
                        // goodBooksPage 2 leads to a request for page 3.
                        int nextPage = value.goodBooksPage + 1;
                        // mark the state as loading more, retrying until the update wins
                        Object current;
                        do {
                            current = stateFlow.getValue();
                        } while (!stateFlow.compareAndSet(current, NovelRemoteUiState.copy((NovelRemoteUiState) current, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, 0, 0, false, null, null, null, null, null, null, null, false, true, false, false, null, null, -536870913, 1)));
                        // The new job is stored in chapterLoadJob, the field that the active-job
                        // check above and the cancel in mode 1 both read.
                        viewModel.chapterLoadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMoreRecommendationsCoroutine(viewModel, value.selectedGender, value.selectedRankingKind, nextPage, (Continuation) null));
                    }
                }
                return unit;
            }
            case 3:
                // The Job is not kept, so nothing here can cancel the query or wait for it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QueryChestStatusCoroutine(viewModel, "小说首页", (Continuation) null));
                return unit;
            default:
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QueryChestStatusCoroutine(viewModel, "小说书架", (Continuation) null));
                return unit;
        }
    }
}
