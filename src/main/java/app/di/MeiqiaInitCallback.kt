package app.di

import android.util.Log
import com.meiqia.core.callback.OnInitCallback

/** The customer-service SDK's init result (AppStartupTask variant 2): logged, nothing else depends on it. */
class MeiqiaInitCallback : OnInitCallback {
    override fun onSuccess(clientId: String?) {
        Log.i("Meiqia", "美洽SDK初始化成功: clientId=$clientId")
    }

    override fun onFailure(code: Int, message: String?) {
        Log.w("Meiqia", "美洽SDK初始化失败: code=$code, message=$message")
    }
}
