/*
 * Maps one no-argument click to a FuliViewModel action chosen by classId. The actions are
 * dismissing a popup, continuing a popup in a new coroutine, closing the comment sheet, submitting
 * or retrying the comment task, and picking a screenshot. The submit and retry branches read the
 * current CommentTask from commentSheetState, log an event and replace the state with a copy. A
 * null task makes them do nothing.
 */
package com.zq.zqbao.feature.fuli;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class TaskActionCallbacks implements Function0 {
    public final int classId;
    public final FuliViewModel $vm;

    public TaskActionCallbacks(final FuliViewModel $vm, final int classId) {
        this.classId = classId;
        this.$vm = $vm;
    }

    @Override
    public final Object invoke() {
        final FuliViewModel p0 = this.$vm;
        // Cases 0 and 2 both dismiss the popup. Any value above 5 or below 0 picks a screenshot.
        switch (this.classId) {
            case 0: {
                p0.dismissPopup();
                return Unit.INSTANCE;
            }
            case 1: {
                // The event is logged before the coroutine is launched in viewModelScope, so it is
                // recorded even if that scope is already cancelled and the launch never runs.
                p0.logEvent(10005, "");
                BuildersKt.launch(ViewModelKt.getViewModelScope(p0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PopupContinueCoroutine(p0, null));
                return Unit.INSTANCE;
            }
            case 2: {
                p0.dismissPopup();
                return Unit.INSTANCE;
            }
            case 3: {
                p0.closeCommentSheet();
                return Unit.INSTANCE;
            }
            case 4: {
                final MutableStateFlow commentSheetState = p0.commentSheetState;
                final CommentTask task = (CommentTask) commentSheetState.getValue();
                if (task != null) {
                    final ReviewStatus status = task.status;
                    // Status and task key are logged before any branch is chosen, so every tap
                    // with a non-null task is recorded.
                    p0.logEvent(10022, "status=" + status + ",taskKey=" + task.taskKey);
                    final ReviewStatus underReview = ReviewStatus.UnderReview;
                    final MutableStateFlow toastState = p0.toastState;
                    // An unlocked task under review only gets a toast. A locked task falls through
                    // to the screenshot check. For example, with status UnderReview, locked true
                    // and a screenshotUrl made of spaces, the blank URL shows the upload-first
                    // toast instead.
                    if (status == underReview && !task.locked) {
                        toastState.setValue("审核中，请耐心等待");
                    }
                    else {
                        final String screenshotUrl = task.screenshotUrl;
                        if (screenshotUrl != null && !StringsKt.isBlank(screenshotUrl)) {
                            // The copy is published before the submit coroutine starts, so the
                            // sheet state changes immediately. FuliScreenshotSubmit still receives
                            // the original task object, not the copy.
                            commentSheetState.setValue(CommentTask.copy$default(task, null, null, null, null, null, 0, 0, 0, null, null, null, 0, null, true, 65535));
                            BuildersKt.launch(ViewModelKt.getViewModelScope(p0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FuliScreenshotSubmit(p0, task, null));
                        }
                        else {
                            toastState.setValue("请先上传评论截图");
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 5: {
                final MutableStateFlow commentSheetState = p0.commentSheetState;
                final CommentTask task2 = (CommentTask) commentSheetState.getValue();
                if (task2 != null) {
                    p0.logEvent(10021, "action=retry,taskKey=" + task2.taskKey + ",status=" + task2.status);
                    // Publishes a copy built with ReviewStatus.PendingUpload as the first argument
                    // and false as the last. A null task skips both the log and the update.
                    commentSheetState.setValue(CommentTask.copy$default(task2, ReviewStatus.PendingUpload, null, null, null, null, 0, 0, 0, null, null, null, 0, null, false, 65521));
                }
                return Unit.INSTANCE;
            }
            default: {
                p0.pickScreenshot();
                return Unit.INSTANCE;
            }
        }
    }
}
