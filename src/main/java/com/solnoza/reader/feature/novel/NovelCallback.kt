package com.solnoza.reader.feature.novel

/**
 * The reader's callbacks by kind. Kind 23 ends the reading-time interstitial (ReadingTimeIntervalTrigger): nothing is left
 * to do, the trigger's loop waits for the next interval by itself.
 */
class NovelCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
