/*
 * Coroutine body that shows a short toast with the current message state and then calls
 * update(null) on the owner's promptFlow. The text is trimmed first; a null or whitespace-only
 * message produces no toast and leaves promptFlow as it was.
 */
package com.zq.zqbao.feature.fuli;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class ShowToastEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FuliRedbagRainViewModel owner;
    public final State messageState;
    public final Context context;

    public ShowToastEffect(Context context, FuliRedbagRainViewModel redbagRainViewModel, State state, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.owner = redbagRainViewModel;
        this.messageState = state;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowToastEffect(context, owner, messageState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        ShowToastEffect effect = (ShowToastEffect) create((CoroutineScope) scope, (Continuation) completion);
        effect.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        String message;
        ResultKt.throwOnFailure(obj);
        // Example: "  Hi " becomes "Hi" and is shown; "   " trims to "", has length 0 and is
        // skipped.
        String str = (String) messageState.getValue();
        if (str != null) {
            message = StringsKt.trim(str).toString();
        } else {
            message = null;
        }
        // Null is turned into "" so the length check below covers both cases.
        if (message == null) {
            message = "";
        }
        if (message.length() > 0) {
            // 0 is Toast.LENGTH_SHORT; context must be usable for showing a toast at this point.
            Toast.makeText(context, message, 0).show();
            // Runs only after a toast is shown, so a blank message never triggers this update.
            owner.promptFlow.update(null);
        }
        return Unit.INSTANCE;
    }
}
