/*
 * Click action that launches one coroutine in the given scope, then updates a MutableState right
 * away without waiting for that coroutine. Variant 0 runs the privacy-agree coroutine and sets the
 * state to false. Variants 1 and 2 hide the loading indicator and put a title and URL Pair into
 * the state.
 */
package app.di;

import androidx.compose.runtime.MutableState;

import com.solnoza.xfxsjsb.MainActivity;

import app.settings.AppPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Pair;

public final class PrivacyLoadAction implements Function0 {

    /**
     * 0 is agree, 1 is the privacy-agreement Pair, and any other value is the user-agreement Pair.
     */
    public final int variant;

    public final CoroutineScope scope;

    public final MainActivity activity;

    /**
     * Holds a Boolean for variant 0 and a Pair of title and URL for the others, so one state
     * object cannot serve both kinds.
     */
    public final MutableState state;

    public PrivacyLoadAction(CoroutineScope coroutineScope, MainActivity mainActivity, MutableState mutableState, int i) {
        this.variant = i;
        this.scope = coroutineScope;
        this.activity = mainActivity;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Launch with DEFAULT start only schedules the coroutine, so the state below
                // changes before the coroutine has run.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrivacyAgreeCoroutine(this.activity));
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DataLoadCoroutine(this.activity));
                this.activity.hideLoading();
                // The URL is read from AppPreferences at click time, so a later change to the
                // stored URL applies on the next click.
                this.state.setValue(new Pair("隐私协议", AppPreferences.readPrivacyAgreementUrl()));
                return Unit.INSTANCE;
            default:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DataRefreshCoroutine(this.activity));
                this.activity.hideLoading();
                this.state.setValue(new Pair("用户协议", AppPreferences.readUserAgreementUrl()));
                return Unit.INSTANCE;
        }
    }
}
