// Stand-in for the GroMore GDT adapter's value-bag converter (com.bytedance.msdk.adapter.gdt.base.proto.AdnAdapterValueSetBuilder).
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

public final class AdnAdapterValueSetBuilder {
    private AdnAdapterValueSetBuilder() {
    }

    public static SparseArray converToSparseArray(ValueSet valueSet) {
        return valueSet != null ? valueSet.toSparseArray() : new SparseArray<Object>();
    }
}
