/*
 * Completion listener that releases the MediaPlayer when playback ends. With kind 0, any exception
 * from release propagates. With 1 or any other value, any Throwable is caught and discarded.
 */
package com.solnoza.reader.feature.novel;

import android.media.MediaPlayer;

import kotlin.ResultKt;

public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
    public final int kind;

    public ReleasePlayerListener(int i5) {
        this.kind = i5;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                mediaPlayer.release();
                break;
            case 1:
                try {
                    mediaPlayer.release();
                    return;
                } catch (Throwable th) {
                    // createFailure only wraps the throwable in a result value, which is dropped,
                    // so the error goes no further.
                    ResultKt.createFailure(th);
                    return;
                }
            default:
                try {
                    mediaPlayer.release();
                    return;
                } catch (Throwable th2) {
                    ResultKt.createFailure(th2);
                    return;
                }
        }
    }
}
