/*
 * Reports Umeng activity and page statistics only after init has run once with a configured key.
 * Every reporting call checks the initialized flag first and logs SDK exceptions as warnings
 * instead of throwing. Until init succeeds, the other calls return without reporting. onPageEnter
 * and onPageExit pair each page's start with its end through a concurrent set.
 */
package app.analytics

import android.app.Activity
import android.content.Context
import android.util.Log
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.ConcurrentHashMap

/**
 * 友盟统计集成：提供 onResume/onPageStart/onPageEnd 统计调用。
 *
 * 调用前会检查是否已初始化，未初始化则跳过。
 */
object UmengAnalytics {

    /** 标记是否已完成初始化 */
    @Volatile
    var initialized: Boolean = false
    
    /** 标记是否允许上报统计 */
    @Volatile
    var reportingEnabled: Boolean = false

    /**
     * Keys that count as unconfigured; matching is exact and case-sensitive after trimming.
     */
    val PLACEHOLDER_APP_KEYS = setOf(
        "your_umeng_app_key",
        "replace_with_umeng_app_key",
        "TODO",
        "todo"
    )

    /**
     * 检查友盟 APP_KEY 是否已配置（非空且非占位值）。
     */
    fun isAppKeyConfigured(): Boolean {
        // Trimming first means surrounding spaces cannot get a placeholder past the set check.
        val key = "UMENG_APP_KEY_PLACEHOLDER".trim()
        return key.isNotBlank() && key !in PLACEHOLDER_APP_KEYS
    }

    /**
     * 获取脱敏后的 APP_KEY（仅保留前后各4位，中间替换为 ***）。
     */
    fun maskedAppKey(): String {
        val key = "UMENG_APP_KEY_PLACEHOLDER".trim()
        // Keys of 8 characters or fewer are fully hidden, since four characters at each end would
        // show all of them; a 12-character key keeps its first 4 and last 4 around ***.
        return if (key.length <= 8) "***" else "${key.take(4)}***${key.takeLast(4)}"
    }

    /** Activity onResume 统计。调用前检查 SDK 是否已初始化。 */
    fun onResume(activity: Activity) {
        if (!initialized) {
            "友盟 onResume 跳过: 未初始化, activity=${activity.javaClass.simpleName}"
            return
        }
        
        try {
            MobclickAgent.onResume(activity)
            "友盟 onResume 上报: activity=${activity.javaClass.simpleName}"
            
        } catch (e: Exception) {
            Log.w("Umeng", "友盟 onResume 异常: " + e.message)
        }
    }

    /** 页面开始浏览统计。调用前检查 SDK 是否已初始化。 */
    fun onPageStart(pageName: String) {
        if (!initialized) {
            "友盟页面开始统计跳过: 未初始化, page=$pageName"
            return
        }
        // A blank name becomes "unknown" so the SDK never gets an empty page; onPageEnd maps it
        // the same way, so the start and end names match.
        val safePage = pageName.ifBlank { "unknown" }
        
        try {
            MobclickAgent.onPageStart(safePage)
            "友盟页面开始统计: page=$safePage"
            
        } catch (e: Exception) {
            Log.w("Umeng", "友盟页面开始统计异常: " + e.message)
        }
    }

    /** 页面结束浏览统计。调用前检查 SDK 是否已初始化。 */
    fun onPageEnd(pageName: String) {
        if (!initialized) {
            "友盟页面结束统计跳过: 未初始化, page=$pageName"
            return
        }
        val safePage = pageName.ifBlank { "unknown" }
        
        try {
            MobclickAgent.onPageEnd(safePage)
            "友盟页面结束统计: page=$safePage"
            
        } catch (e: Exception) {
            Log.w("Umeng", "友盟页面结束统计异常: " + e.message)
        }
    }
    /** Pages whose onPageStart was reported and whose onPageEnd is still due. */
    @JvmField
    val trackedPages: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * 初始化友盟（用户同意隐私政策后调用），APP_KEY 未配置时跳过。
     */
    fun init(context: Context, channel: String) {
        // A repeat call returns here, so the SDK is configured at most once; if UMConfigure.init
        // throws, both flags stay false and a later call can try again.
        if (initialized || !isAppKeyConfigured()) return
        try {
            UMConfigure.init(context.applicationContext, "UMENG_APP_KEY_PLACEHOLDER", channel, UMConfigure.DEVICE_TYPE_PHONE, "")
            initialized = true
            reportingEnabled = true
        } catch (e: Exception) {
            Log.w("Umeng", "友盟初始化异常: " + e.message)
        }
    }

    /** 页面进入：同一页面只开始统计一次。 */
    fun onPageEnter(pageName: String) {
        // add returns false for a page already in the set, so repeated enters start it only once
        // until it exits.
        if (trackedPages.add(pageName)) onPageStart(pageName)
    }

    /** 页面退出（路由销毁）：结束已开始统计的页面。 */
    @JvmStatic
    fun onPageExit(pageName: String?) {
        // remove succeeds only for a page that was entered and not yet exited, so a null or
        // unmatched exit reports nothing.
        if (pageName != null && trackedPages.remove(pageName)) onPageEnd(pageName)
    }
}
