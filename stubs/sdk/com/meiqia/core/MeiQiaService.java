// Stand-in for the Meiqia customer-service SDK's background service (com.meiqia.core.MeiQiaService): binds nothing.
package com.meiqia.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MeiQiaService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
