package com.zq.zqbao.feature.fuli

/** A pick in the welfare page's list at [position] (MultiCollector kind 7 counts it and keeps the position). */
data class FuliSelectEvent(val position: Int)

/** Where the sign dialog's events go while it shows no message (MultiCollector kind 6): a [code], the event and its values. */
fun interface FuliEventReporter {
    fun report(code: Int, event: String, message: String?, extra: String, source: String)
}
