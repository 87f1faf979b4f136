package ads

import app.ad.RewardCache

/** The rewarded-ad sessions still waiting for their reward ([RewardCache]'s pending states). */
object AdSessionStore {
    fun clearPending(adSessionId: String) = RewardCache.clearPending(adSessionId)
}
