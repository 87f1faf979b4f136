package app.log

/** The debug log under the name the main tab timer's helpers import. */
typealias DebugLog = logging.DebugLog
