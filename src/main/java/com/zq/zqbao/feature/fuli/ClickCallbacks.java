/*
 * Turns one shared no-argument click into a call on $onEvent with a fixed value chosen by classId.
 * Values 0 to 3 send an event string, 4 and 5 send a PaymentChannel, and 6 or any other value
 * sends false. Every branch returns Unit.
 */
package com.zq.zqbao.feature.fuli;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickCallbacks implements Function0 {
    public final int classId;
    /**
     * The type of value this receives depends on classId. The Function1 given to the constructor
     * must accept whatever type its classId sends.
     */
    public final Function1 $onEvent;

    public ClickCallbacks(final Function1 $onEvent, final int classId) {
        this.classId = classId;
        this.$onEvent = $onEvent;
    }

    @Override
    public final Object invoke() {
        final int classId = this.classId;
        final Function1 function1 = this.$onEvent;
        switch (classId) {
            case 0: {
                function1.invoke("chest_reward_give_up");
                return Unit.INSTANCE;
            }
            case 1: {
                // This case sends a fixed Chinese label, unlike the identifier-style strings in
                // the neighbouring cases.
                function1.invoke("宝箱弹出层关闭按钮");
                return Unit.INSTANCE;
            }
            case 2: {
                function1.invoke("chest_sheet_dismiss");
                return Unit.INSTANCE;
            }
            case 3: {
                function1.invoke("popup_dismiss");
                return Unit.INSTANCE;
            }
            case 4: {
                final PaymentChannel wechat = PaymentChannel.Wechat;
                function1.invoke(wechat);
                return Unit.INSTANCE;
            }
            case 5: {
                final PaymentChannel alipay = PaymentChannel.Alipay;
                function1.invoke(alipay);
                return Unit.INSTANCE;
            }
            // Case 6 and the default branch send the same Boolean false, so classId 9, for
            // example, behaves exactly like 6.
            case 6: {
                function1.invoke(false);
                return Unit.INSTANCE;
            }
            default: {
                function1.invoke(false);
                return Unit.INSTANCE;
            }
        }
    }
}
