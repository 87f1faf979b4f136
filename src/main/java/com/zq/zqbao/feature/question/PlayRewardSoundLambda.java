/*
 * Coroutine body that plays the coin_reward raw sound once, and only when enabled is true. A
 * failure to create or start the player is caught and turned into a message, so no exception
 * escapes. create copies enabled and context into a new instance for each launch.
 */
package com.zq.zqbao.feature.question;

import android.content.Context;
import android.media.MediaPlayer;

import com.solnoza.reader.feature.novel.MediaErrorListener;
import com.solnoza.reader.feature.novel.ReleasePlayerListener;
import com.zq.zqbao.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;

public final class PlayRewardSoundLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean enabled;

    public final Context context;

    public PlayRewardSoundLambda(boolean enabled, Context context, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.context = context;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayRewardSoundLambda(this.enabled, this.context, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // A fresh instance bound to the given continuation is built and its body runs at once.
        // Unit is returned whatever the body does.
        PlayRewardSoundLambda lambda = (PlayRewardSoundLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        MediaPlayer mediaPlayer;
        Object result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, that exception is rethrown before any sound
        // work starts.
        ResultKt.throwOnFailure(obj);
        // With enabled false the body does nothing and simply returns Unit.
        if (this.enabled) {
            Context context = this.context;
            try {
                // The application context is used so the player does not keep a reference to the
                // calling context. MediaPlayer.create returns null if the resource cannot be
                // prepared, and then nothing is started.
                mediaPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.coin_reward);
                result = mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    // The completion and error listeners are attached before start(), so they are
                    // in place before playback begins.
                    mediaPlayer.setOnCompletionListener(new ReleasePlayerListener(2));
                    mediaPlayer.setOnErrorListener(new MediaErrorListener(2));
                    mediaPlayer.start();
                }
            } catch (Throwable th) {
                // Any throwable from creating or starting the player is wrapped as a Result
                // failure rather than propagated.
                result = ResultKt.createFailure(th);
            }
            // Only the wrapped failure yields an exception here. A player, or null, counts as
            // success.
            Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (error != null) {
                // On failure a message with the exception text is built. The sound is simply
                // skipped.
                Intrinsics.checkNotNullParameter("播放答题红包弹层音效失败: " + error.getMessage(), "message");
            }
        }
        return Unit.INSTANCE;
    }
}
