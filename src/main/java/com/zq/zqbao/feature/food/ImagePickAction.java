package com.zq.zqbao.feature.food;

import androidx.activity.compose.ManagedActivityResultLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImagePickAction implements Function0 {
    /**
     * This selects a switch case only; cases 0, 1 and the default are identical.
     */
    public final int $r8$classId;
    public final ManagedActivityResultLauncher $imagePicker;

    public ImagePickAction(ManagedActivityResultLauncher managedActivityResultLauncher, int i2) {
        this.$r8$classId = i2;
        this.$imagePicker = managedActivityResultLauncher;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.$imagePicker.launch("image/*");
                return Unit.INSTANCE;
            case 1:
                this.$imagePicker.launch("image/*");
                return Unit.INSTANCE;
            default:
                this.$imagePicker.launch("image/*");
                return Unit.INSTANCE;
        }
    }
}
