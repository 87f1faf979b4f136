// Stand-in for the GroMore mediation value bag (com.bykv.vk.openvk.api.proto.ValueSet): keyed values an adapter is called with.
package com.bykv.vk.openvk.api.proto;

import android.util.SparseArray;

public interface ValueSet {
    SparseArray<Object> toSparseArray();
}
