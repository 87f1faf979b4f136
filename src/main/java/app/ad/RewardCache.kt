/*
 * Tracks rewarded-ad sessions by trimmed session id in two in-memory maps, one for shown records
 * and one for pending watch states. Shown timestamps are also saved to SharedPreferences, so a
 * show counts for seven days across restarts. Lookups check memory first, then restorePersisted,
 * which reloads an unexpired timestamp as a zero-amount record. recordShown writes both layers
 * once and clears pending, and claimSession hands out each record at most once. Nothing is saved
 * or restored until appContext is set.
 */
package app.ad

import android.content.Context
import android.content.SharedPreferences
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object RewardCache {

    private const val SHOWN_KEY_PREFIX = "shown_"
    private const val SHOWN_PERSIST_NAME = "ad_reward_cache"
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    private const val SHOWN_TTL_MS = 7L * 24 * 60 * 60 * 1000
    private const val MAX_MEMORY_SIZE = 200
    private const val MAX_SHOWN_MAP_SIZE = 300

    /** 已展示记录: key=adSessionId */
    val sessions = ConcurrentHashMap<String, RewardShowRecord>()
    /** pending 状态: key=adSessionId, value=状态 */
    val pendingSessions = ConcurrentHashMap<String, RewardWatchState>()

    @Volatile
    var appContext: Context? = null

    /** 清理持久化已展示记录：超过 [MAX_SHOWN_MAP_SIZE] 条时按时间戳升序淘汰最旧记录。 */
    fun trimShownRecords(prefs: android.content.SharedPreferences) {
        val all = prefs.all
        // A non-Long value counts as timestamp 0, so it sorts first and is removed first.
        val sorted = all.entries
            .filter { it.key.startsWith(SHOWN_KEY_PREFIX) }
            .mapNotNull { (k, v) ->
                when (v) {
                    is Long -> k to v
                    else -> k to 0L
                }
            }
            .sortedBy { it.second }
        if (sorted.size <= MAX_SHOWN_MAP_SIZE) return
        // Example: with 305 prefixed keys, the 5 oldest are removed and 300 remain.
        val toRemove = sorted.take(sorted.size - MAX_SHOWN_MAP_SIZE)
        prefs.edit().also { editor ->
            toRemove.forEach { (k, _) -> editor.remove(k) }
        }.apply()
    }

    /** 从 SharedPreferences 恢复已展示记录，过期记录会被删除 */
    fun restorePersisted(adSessionId: String): Boolean {
        val sp = appContext?.getSharedPreferences(SHOWN_PERSIST_NAME, Context.MODE_PRIVATE) ?: return false
        val key = SHOWN_KEY_PREFIX + adSessionId
        val ts = sp.getLong(key, 0L)
        // 0 is the default for a missing key, so a missing or non-positive timestamp counts as not
        // shown.
        if (ts <= 0L) return false
        if (System.currentTimeMillis() - ts > SHOWN_TTL_MS) {
            sp.edit().remove(key).apply()
            return false
        } else {
            // putIfAbsent keeps any record already in memory, so a persisted hit never overwrites
            // real amounts.
            sessions.putIfAbsent(adSessionId, RewardShowRecord(
                source = "persisted",
                coinAmount = 0.0,
                cashAmount = 0.0,
                shownAt = ts,
            ))
            return true
        }
    }

    /** @return true 表示已展示（命中缓存） */
    fun isShown(adSessionId: String): Boolean {
        val key = normalizeSessionId(adSessionId) ?: return false
        return sessions.containsKey(key) || restorePersisted(key)
    }

    /** 未展示判断（含持久化恢复） */
    fun isUnshown(adSessionId: String): Boolean {
        val key = normalizeSessionId(adSessionId) ?: return false
        return !isShown(key)
    }

    /** 内存记录达到上限时淘汰一半 */
    fun evictOldEntries() {
        // This drops the first half in the map's iteration order, which is not the age order.
        // Example: with 200 entries, 100 are removed.
        if (sessions.size >= MAX_MEMORY_SIZE) Collections.list(sessions.keys()).take(sessions.size / 2).forEach { sessions.remove(it) }
        if (pendingSessions.size >= MAX_MEMORY_SIZE) Collections.list(pendingSessions.keys()).take(pendingSessions.size / 2).forEach { pendingSessions.remove(it) }
    }

    fun normalizeSessionId(adSessionId: String): String? {
        val trimmed = adSessionId.trim()
        return if (trimmed.isNotEmpty()) trimmed else null
    }

    /** 标记 session 为 pending; 开始时 WS 未连接则记录原因. */
    fun markPending(adSessionId: String, wsAliveAtStart: Boolean) {
        val key = normalizeSessionId(adSessionId) ?: return
        evictOldEntries()
        val state = RewardWatchState(wsConnectedAtStart = wsAliveAtStart).apply {
            if (!wsAliveAtStart) fallbackReason = "ws_not_connected_at_start"
        }
        pendingSessions[key] = state
    }

    fun isPending(adSessionId: String): Boolean {
        val key = normalizeSessionId(adSessionId) ?: return false
        val state = pendingSessions[key] ?: return false
        // 超过 5 分钟视为过期, 自动清理
        if (System.currentTimeMillis() - state.startedAt > 5 * 60 * 1000L) {
            pendingSessions.remove(key)
            return false
        }
        return true
    }

    fun clearPending(adSessionId: String) {
        val key = normalizeSessionId(adSessionId) ?: return
        pendingSessions.remove(key)
    }

    /** 原子 claim：返回 RewardShowRecord 表示 claim 成功, null 表示记录不存在或已被 claim. */
    fun claimSession(adSessionId: String): RewardShowRecord? {
        val key = normalizeSessionId(adSessionId) ?: return null
        val rec = sessions[key] ?: run {
            // 内存没命中 → 从持久化记录恢复
            restorePersisted(key)
            sessions[key] ?: return null
        }
        // Locking on the record makes the check and set atomic, so concurrent claims for one id
        // produce one winner.
        synchronized(rec) {
            if (rec.finished) return null
            rec.finished = true
        }
        return rec
    }

    /** 写入内存 cache + 持久化, 并清除 pending 状态.
     *  @return true 表示首次记录成功, false 表示已存在 */
    fun recordShown(coinAmount: Double, adMoney: Double, adSessionId: String, source: String): Boolean {
        val key = normalizeSessionId(adSessionId) ?: return false
        if (isShown(key)) return false
        evictOldEntries()
        val record = RewardShowRecord(
            source = source,
            coinAmount = coinAmount,
            cashAmount = adMoney,
        )
        // This catches a concurrent recordShown that also passed isShown, and the caller that
        // loses returns false.
        if (sessions.putIfAbsent(key, record) != null) return false

        val babyContext = appContext
        if (babyContext != null) {
            val sp = babyContext.getSharedPreferences(SHOWN_PERSIST_NAME, Context.MODE_PRIVATE)
            sp.edit().putLong(SHOWN_KEY_PREFIX + key, record.shownAt).apply()
            // apply updates the in-memory view of the prefs at once, so the trim already counts
            // the key just written.
            trimShownRecords(sp)
        }
        pendingSessions.remove(key)
        return true
    }

}
