/*
 * Dispose hook for a Compose DisposableEffect. When the effect leaves composition or its keys
 * change, dispose reports false to the stored one-argument callback.
 */
package com.zq.zqbao.feature.food;

import androidx.compose.runtime.DisposableEffectResult;

import kotlin.jvm.functions.Function1;

public final class DisposableCallback implements DisposableEffectResult {
    public final int $r8$classId;
    public final Function1 $callback;

    public DisposableCallback(Function1 function1, int i2) {
        this.$r8$classId = i2;
        this.$callback = function1;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // Both branches make the same call, so whatever the value of $r8$classId, disposing always
        // sends Boolean.FALSE.
        switch (this.$r8$classId) {
            case 0:
                this.$callback.invoke(Boolean.FALSE);
                break;
            default:
                this.$callback.invoke(Boolean.FALSE);
                break;
        }
    }
}
