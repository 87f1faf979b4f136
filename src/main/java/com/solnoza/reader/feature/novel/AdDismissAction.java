package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.MutableState;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ad.AdType;
import app.ad.GroMoreAdManager;
import com.zq.zqbao.feature.fuli.FuliRedbagRainViewModel;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Which types first, second and third hold depends on variant. Variant 0 needs a BookItem,
 * MutableState and Function2. Any other value needs a RedbagRainViewModel, AtomicBoolean and
 * CancellableContinuation. A mismatch fails with ClassCastException. (Java sees no Kotlin type alias, so the
 * red bag rain's view model, the ad type and the history tab stand under their classes' names.)
 */
public final class AdDismissAction implements Function0 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public AdDismissAction(int i, Object obj, Object obj2, Object obj3) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                NovelScreensKt.handleFavoritesMenuAction((MutableState) this.second, (Function2) this.third, (BookItem) this.first, BookCategory.History);
                return Unit.INSTANCE;
            default:
                GroMoreAdManager adManager = ((FuliRedbagRainViewModel) this.first).advHelper;
                AdType adType = AdType.INTERSTITIAL;
                // The interstitial entry is removed on every call, even when the continuation
                // below is not resumed.
                adManager.adConfigMap.remove(adType);
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
                CancellableContinuation cancellableContinuation = (CancellableContinuation) this.third;
                // resume only once, and only while the waiting coroutine is still active
                if (atomicBoolean.compareAndSet(false, true) && cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(Boolean.TRUE);
                }
                return Unit.INSTANCE;
        }
    }
}
