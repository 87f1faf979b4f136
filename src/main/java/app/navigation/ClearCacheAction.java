/*
 * Callback that calls MainViewModel.handleUpdateClick with the stored Context and then returns
 * Unit. Both branches of the switch make the identical call, so the kind passed to the constructor
 * has no effect on what happens.
 */
package app.navigation;

import android.content.Context;

import com.solnoza.xfxsjsb.feature.main.MainViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class ClearCacheAction implements Function0 {
    public final int kind;
    public final MainViewModel viewModel;
    public final Context context;

    public ClearCacheAction(MainViewModel mainViewModel, Context context, int i) {
        this.kind = i;
        this.viewModel = mainViewModel;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.handleUpdateClick(this.context);
                return Unit.INSTANCE;
            default:
                this.viewModel.handleUpdateClick(this.context);
                return Unit.INSTANCE;
        }
    }
}
