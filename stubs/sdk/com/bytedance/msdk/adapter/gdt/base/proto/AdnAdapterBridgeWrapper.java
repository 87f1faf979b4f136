// Stand-in for the GroMore GDT adapter's callback wrapper (com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBridgeWrapper): a mediation callback as a Function of a SparseArray.
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;

import java.util.function.Function;

public final class AdnAdapterBridgeWrapper {
    private AdnAdapterBridgeWrapper() {
    }

    public static Function covertToFunction(Object callback) {
        if (callback instanceof Function) {
            return (Function) callback;
        }
        if (callback instanceof Bridge) {
            Bridge bridge = (Bridge) callback;
            return params -> {
                SparseArray array = (SparseArray) params;
                Object code = array.get(-99999987);
                return bridge.call(code instanceof Integer ? (Integer) code : 0, () -> array, Object.class);
            };
        }
        return null;
    }
}
