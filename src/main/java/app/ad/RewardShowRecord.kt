/*
 * Holds one shown reward's source, coin and cash amounts, and show time.
 */
package app.ad

data class RewardShowRecord(
    val source: String,
    val coinAmount: Double = 0.0,
    val cashAmount: Double = 0.0,
    val shownAt: Long = System.currentTimeMillis()
) {
    @Volatile
    var finished: Boolean = false
}
