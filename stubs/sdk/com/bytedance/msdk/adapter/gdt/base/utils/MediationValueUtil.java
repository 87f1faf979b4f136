// Stand-in for the GroMore GDT adapter's value reader (com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil).
package com.bytedance.msdk.adapter.gdt.base.utils;

public final class MediationValueUtil {
    private MediationValueUtil() {
    }

    public static <T> T objectValue(Object value, Class<T> cls, T defaultValue) {
        return cls.isInstance(value) ? cls.cast(value) : defaultValue;
    }
}
