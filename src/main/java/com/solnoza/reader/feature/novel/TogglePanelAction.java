/*
 * Tap handler for two reader panels. Flag 0 toggles the brightness panel held in panelState and
 * closes the settings panel held in otherPanelState; any other flag does the reverse. Each tap
 * first logs an event for the book on the reading screen (小说阅读), with flag2 attached as an
 * integer.
 */
package com.solnoza.reader.feature.novel;

import com.solnoza.xfxsjsb.feature.novel.NovelViewModel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TogglePanelAction implements Function0 {
    public final int flag;
    public final NovelViewModel viewModel;
    public final BookItem book;
    public final int flag2;
    public final MutableState panelState;
    public final MutableState otherPanelState;

    public TogglePanelAction(NovelViewModel novelViewModel, BookItem bookItem, int i, MutableState mutableState, MutableState mutableState2, int i2) {
        this.flag = i2;
        this.viewModel = novelViewModel;
        this.book = bookItem;
        this.flag2 = i;
        this.panelState = mutableState;
        this.otherPanelState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.flag) {
            case 0: {
                ProvidableCompositionLocal readerLocal = NovelScreensKt.LocalReaderSettings;
                // The label is chosen from the value before the flip, so it names the action being
                // taken. For example, true gives 收起亮度面板 (close brightness panel), and the state
                // then becomes false.
                String str = ((Boolean) this.panelState.getValue()).booleanValue() ? "收起亮度面板" : "打开亮度面板";
                NovelViewModel.logAdEvent$default(this.viewModel, str, "小说阅读", null, this.book, Integer.valueOf(this.flag2), null, null, 100);
                // Flipping this panel and then forcing the other one shut means this tap never
                // leaves both panels open.
                this.panelState.setValue(Boolean.valueOf(!((Boolean) this.panelState.getValue()).booleanValue()));
                NovelScreensKt.setShowSettingsPanel(this.otherPanelState, false);
                return Unit.INSTANCE;
            }
            default: {
                ProvidableCompositionLocal readerLocal2 = NovelScreensKt.LocalReaderSettings;
                // The same rule applies to the settings panel: true yields 收起设置面板 (close settings
                // panel) and false yields 打开设置面板 (open settings panel).
                String str2 = ((Boolean) this.panelState.getValue()).booleanValue() ? "收起设置面板" : "打开设置面板";
                NovelViewModel.logAdEvent$default(this.viewModel, str2, "小说阅读", null, this.book, Integer.valueOf(this.flag2), null, null, 100);
                this.panelState.setValue(Boolean.valueOf(!((Boolean) this.panelState.getValue()).booleanValue()));
                NovelScreensKt.setShowBrightnessPanel(this.otherPanelState, false);
                return Unit.INSTANCE;
            }
        }
    }
}
