package store

import android.content.Context
import com.solnoza.xfxsjsb.TikuApplication

/** Values kept on the device under their keys (RewardAdStateLogCoroutine's question_reward_ad). */
object Prefs {
    fun put(key: String, value: Boolean) =
        TikuApplication.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
}
