/*
 * L$0 to L$3 hold a repository, a string, a byte array and a presign response for
 * uploadScreenshot. Resuming goes back into that method through invokeSuspend.
 */
package com.zq.zqbao.feature.fuli;

import com.zq.zqbao.data.remote.model.CommentPresignResponse;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspend state of FuliRepository2.uploadScreenshot.
public final class CommentUploadContinuation extends ContinuationImpl {
    public FuliRepository2 L$0;
    public String L$1;
    public byte[] L$2;
    public CommentPresignResponse L$3;
    public Object result;
    public int label;
    public final FuliRepository2 p;

    public CommentUploadContinuation(FuliRepository2 $receiver, ContinuationImpl $completion) {
        super($completion);
        this.p = $receiver;
    }

    /**
     * Stores the resumed result and sets the top bit of label. It then calls uploadScreenshot
     * again with null for both arguments and this object as the continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.p.uploadScreenshot(null, null, this);
    }
}
