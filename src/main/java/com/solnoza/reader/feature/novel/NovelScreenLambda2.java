/*
 * Function2 taking a Composer and an int, which re-runs one of three composables chosen by kind: 0
 * bookshelfEditActionBar, 1 ReaderCatalogDrawer, any other value FuliButton. Each constructor
 * fixes kind and packs its arguments into the shared fields. content and extra are typed Object
 * and cast back in invoke. Every branch sets bit 0 of a stored flag value through
 * updateChangedFlags before passing it on.
 */
package com.solnoza.reader.feature.novel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zq.zqbao.feature.fuli.FuliButtonComposablesKt;
import com.zq.zqbao.feature.fuli.FuliAccountDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NovelScreenLambda2 implements Function2 {
    /**
     * Set only by the constructors, to 0, 1 or 2; invoke handles any value other than 0 or 1 like
     * 2.
     */
    public final int kind;
    public final int arg1;
    public final int arg2;
    public final boolean flag;
    public final Function0 onClick;
    public final Object content;
    public final Object extra;
    /**
     * For kind 2 this value goes unchanged to FuliButton as its last flag argument.
     */
    public final int changedFlags;

    /**
     * kind 0 constructor: content holds a Function0 and extra a Modifier.
     */
    public NovelScreenLambda2(int arg1, int arg2, boolean flag, Function0 onClick, Function0 content, Modifier extra,
            int changedFlags) {
        this.kind = 0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.flag = flag;
        this.onClick = onClick;
        this.content = content;
        this.extra = extra;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object intObj) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        Integer changed = (Integer) intObj;
        switch (kind) {
            case 0: {
                // The int argument is not used for flags; a null here would throw
                // NullPointerException.
                changed.getClass();
                // ORing 1 sets the lowest bit before updateChangedFlags adjusts the value; for
                // example, stored flags 6 become 7 first.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function0 content = (Function0) this.content;
                Modifier modifier = (Modifier) this.extra;
                NovelScreensKt.bookshelfEditActionBar(this.arg1, this.arg2, this.flag, this.onClick, content, modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                changed.intValue();
                int changedFlags0 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                BookItem book = (BookItem) this.content;
                Function1 onTrack = (Function1) this.extra;
                NovelScreensKt.ReaderCatalogDrawer(book, this.arg1, this.arg2, this.flag, this.onClick, onTrack, composer, changedFlags0);
                return Unit.INSTANCE;
            }
            default: {
                changed.getClass();
                // The flags come from arg2 here, because the kind 2 constructor receives its first
                // flag value as arg2.
                int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.arg2 | 1);
                FuliAccountDetailViewModel viewModel = (FuliAccountDetailViewModel) this.extra;
                int changedFlags = this.changedFlags;
                // The cast holds because only the kind 2 constructor writes a Modifier.Companion
                // into content.
                FuliButtonComposablesKt.FuliButton((Modifier.Companion) this.content, this.onClick, this.arg1, this.flag, viewModel, composer, updateChangedFlags1, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * kind 2: content holds the Modifier.Companion and extra holds the FuliAccountDetailViewModel.
     */
    public NovelScreenLambda2(Modifier.Companion modifier, Function0 onClick, int arg1, boolean flag,
            FuliAccountDetailViewModel viewModel, int arg2, int changedFlags) {
        this.kind = 2;
        this.content = modifier;
        this.onClick = onClick;
        this.arg1 = arg1;
        this.flag = flag;
        this.extra = viewModel;
        this.arg2 = arg2;
        this.changedFlags = changedFlags;
    }

    /**
     * kind 1 constructor: content holds the BookItem and extra the tracking Function1.
     */
    public NovelScreenLambda2(BookItem book, int arg1, int arg2, boolean flag, Function0 onClick, Function1 onTrack,
            int changedFlags) {
        this.kind = 1;
        this.content = book;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.flag = flag;
        this.onClick = onClick;
        this.extra = onTrack;
        this.changedFlags = changedFlags;
    }
}
