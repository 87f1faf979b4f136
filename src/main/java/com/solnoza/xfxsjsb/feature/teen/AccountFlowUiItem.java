package com.solnoza.xfxsjsb.feature.teen;

import androidx.compose.runtime.Composer;
import com.solnoza.reader.feature.novel.ComposeJava;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/* compiled from: TeenModeScreen.kt */
/** The teen-mode dialogs' button labels (RowScope content that TeenModeLambdas wraps); id picks the text. */
public final class AccountFlowUiItem implements Function3 {
    public static final AccountFlowUiItem SET_PASSWORD_LABEL = new AccountFlowUiItem(0);
    public static final AccountFlowUiItem CANCEL_LABEL = new AccountFlowUiItem(1);
    public static final AccountFlowUiItem VERIFY_CLOSE_LABEL = new AccountFlowUiItem(2);
    public static final AccountFlowUiItem RESET_LABEL = new AccountFlowUiItem(3);

    public final int id;

    public AccountFlowUiItem(int i) {
        this.id = i;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object rowScope, Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Labels never change, so a skipping composer keeps the previous output.
        if ((((Number) obj2).intValue() & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String label = (this.id == 0 || this.id == 2) ? "确定" : "取消";
            ComposeJava.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
