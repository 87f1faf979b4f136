/*
 * A disposable effect result that reports the reading position when disposed. dispose reads the
 * current chapter title, chapter index and page from three Compose State objects and passes them
 * to the view model's reportReadingEvent, tagged "exit_reader".
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;

// Reports the current reading position when the reader is left.
public final class ReaderExitEffect implements DisposableEffectResult {
    public final NovelViewModel repository;
    public final State titleState;
    public final State chapterState;
    public final State pageState;


    public ReaderExitEffect(NovelViewModel repository, State titleState, State chapterState, State pageState) {
        this.repository = repository;
        this.titleState = titleState;
        this.chapterState = chapterState;
        this.pageState = pageState;
    }

    @Override
    public final void dispose() {
        // The states are read when dispose runs, not at construction, so the report reflects their
        // latest values.
        String chapterTitle = (String) titleState.getValue();
        // Any Number stored in the chapter or page state is narrowed with intValue, so a long or
        // double is truncated.
        int chapterIndex = ((Number) chapterState.getValue()).intValue();
        int page = ((Number) pageState.getValue()).intValue();
        // reportReadingEvent takes chapter index and page first and the title third, an order that
        // differs from how the states are read.
        repository.reportReadingEvent(chapterIndex, page, chapterTitle, "exit_reader");
    }
}
