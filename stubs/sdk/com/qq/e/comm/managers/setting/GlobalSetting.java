// Stand-in for the GDT SDK global settings (com.qq.e.comm.managers.setting.GlobalSetting): keeps the extra user data in memory.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public final class GlobalSetting {
    private static final Map<String, Object> extraUserData = new HashMap<>();

    private GlobalSetting() {
    }

    public static void setExtraUserData(Map map) {
        extraUserData.putAll(map);
    }
}
