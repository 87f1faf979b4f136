/*
 * Composable that shows an image resource through Coil. It remembers an ImageRequest for the
 * resource id and the current Context, then passes it to ComposeJava.AsyncImage with the modifier
 * and content scale. Recomposition is skipped when no argument changed.
 */
package com.zq.zqbao.feature.question;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.solnoza.reader.feature.novel.ComposableCall2;

import coil3.request.ImageRequest;
import coil3.request.ImageRequestsKt;

import com.solnoza.reader.feature.novel.ComposeJava;

public abstract class AsyncResourceImageKt {

    public static final void showAsyncResourceImage(int i, Modifier modifier, ContentScale contentScale, Composer composer, int i2) {
        int i3;
        Composer composer2 = composer.startRestartGroup(-349863461);
        // Each argument owns three bits of the flags. When the caller gave no information, changed
        // sets 4 (changed) or 2 (same) for the id, and the higher slots use 32/16, 256/128 and
        // 2048/1024.
        if ((i2 & 6) == 0) {
            i3 = (composer2.changed(i) ? 4 : 2) | i2;
        } else {
            i3 = i2;
        }
        if ((i2 & 48) == 0) {
            i3 |= composer2.changed((Object) null) ? 32 : 16;
        }
        if ((i2 & 384) == 0) {
            i3 |= composer2.changed(modifier) ? 256 : 128;
        }
        if ((i2 & 3072) == 0) {
            i3 |= composer2.changed(contentScale) ? 2048 : 1024;
        }
        // If every slot is unchanged, i3 = 2 | 16 | 128 | 1024 = 1170 with bit 0 clear, so masking
        // with 1171 gives 1170 and the body can be skipped.
        if ((i3 & 1171) == 1170 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-349863461, i3, -1,
                        "com.zq.zqbao.feature.question.AsyncResourceImage (AsyncResourceImage.kt:18)");
            }
            Context context = composer2.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            composer2.startReplaceGroup(565710036);
            // The request is rebuilt only when the id slot reads 4, the Context changed, or
            // nothing has been remembered yet.
            boolean changed = (i3 & 14) == 4 | composer2.changed(context);
            Object rememberedValue = composer2.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(context);
                imageRequestBuilder.data(Integer.valueOf(i));
                ImageRequestsKt.crossfade(imageRequestBuilder, false);
                rememberedValue = imageRequestBuilder.build();
                composer2.updateRememberedValue(rememberedValue);
            }
            ImageRequest imageRequest = (ImageRequest) rememberedValue;
            composer2.endReplaceGroup();
            // i3 & 1008 keeps bits 4 to 9, and the shift moves the content-scale bits from 10–12
            // up to 19–21.
            ComposeJava.AsyncImage(imageRequest, null, modifier, contentScale, composer2, i3 & 1008 | i3 << 9 & 3670016);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            // Passes the original i2, not i3, so the rerun repeats the change checks.
            endRestartGroup.updateScope(new ComposableCall2(i, modifier, contentScale, i2, 5));
        }
    }
}
