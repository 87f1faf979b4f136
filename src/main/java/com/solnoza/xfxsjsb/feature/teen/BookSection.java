/*
 * Supplies the text-field labels of the teen-mode password dialogs as Compose content lambdas.
 * Each shared instance holds an id, and invoking it with a composer and change flags either emits
 * one Text for that id or skips the group.
 */
package com.solnoza.xfxsjsb.feature.teen;

import androidx.compose.runtime.Composer;
import com.solnoza.reader.feature.novel.ComposeJava;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: TeenModeScreen.kt */
/** The teen-mode dialogs' input labels (set password, repeat it, close password); id picks the text. */
public final class BookSection implements Function2 {
    public static final BookSection SET_PASSWORD_TITLE_ONE = new BookSection(0);
    public static final BookSection SET_PASSWORD_TITLE_TWO = new BookSection(1);
    public static final BookSection CLOSE_LOCK_DIALOG_TITLE = new BookSection(2);

    public final int id;

    public BookSection(int i) {
        this.id = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Flags 2 give 2 & 3 == 2, so with a skipping composer the group is kept as it is; the
        // label depends only on id. Flags 0 give 0, so the label is emitted again.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Any id other than 0 or 1 gets the close-password label, CLOSE_LOCK_DIALOG_TITLE's id
            // 2 included.
            String label = this.id == 0 ? "请输入4-16位密码" : this.id == 1 ? "请再次输入密码" : "请输入关闭密码";
            ComposeJava.Text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
