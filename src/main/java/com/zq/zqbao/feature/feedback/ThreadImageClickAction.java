/*
 * Click action for one image in a feedback thread message. When invoked, it passes the message's
 * full image list and this image's index to onImageClick.
 */
package com.zq.zqbao.feature.feedback;

import com.zq.zqbao.data.remote.model.FeedbackThreadMessage;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ThreadImageClickAction implements Function0 {
    public final Function2 onImageClick;
    public final FeedbackThreadMessage message;
    /**
     * Passed as a boxed Integer next to the full list, rather than a single image, to
     * onImageClick.
     */
    public final int index;

    public ThreadImageClickAction(Function2 function2, FeedbackThreadMessage feedbackThreadMessage, int i) {
        this.onImageClick = function2;
        this.message = feedbackThreadMessage;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // getImages is read at click time, so the list handed over is whatever the message returns
        // then.
        this.onImageClick.invoke(this.message.getImages(), Integer.valueOf(this.index));
        return Unit.INSTANCE;
    }
}
