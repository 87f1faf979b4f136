/*
 * Suspends while collecting a snapshot flow of readings from listState, handing each reading to a
 * collector built from viewState and onScrolled; it returns only when that collection ends.
 */
package com.solnoza.reader.feature.novel

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import app.di.MultiCollector
import ui.ScrollPositionReader

internal suspend fun LazyListScrollEffect(listState: LazyListState, viewState: NovelRemoteUiState, onScrolled: () -> Unit): Unit = snapshotFlow(ScrollPositionReader(listState, 2)).collect(MultiCollector(3, viewState, onScrolled))
