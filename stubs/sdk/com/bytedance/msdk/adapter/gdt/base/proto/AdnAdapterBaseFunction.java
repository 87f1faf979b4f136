// Stand-in for the GroMore GDT adapter's function base (com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterBaseFunction).
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

public abstract class AdnAdapterBaseFunction {
    public abstract SparseArray get();

    public abstract Object applyFunction(int code, SparseArray params, Class cls);

    public abstract ValueSet values();

    public abstract Object call(int code, ValueSet valueSet, Class cls);
}
