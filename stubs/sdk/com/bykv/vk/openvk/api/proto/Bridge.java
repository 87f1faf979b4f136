// Stand-in for the GroMore mediation call interface (com.bykv.vk.openvk.api.proto.Bridge): a numbered call with a value bag.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    Object call(int code, ValueSet valueSet, Class cls);

    ValueSet values();
}
