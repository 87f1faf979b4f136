package tracking

/** The event table's names under the name the eat page's helpers import. */
typealias EventNames = config.EventNames
