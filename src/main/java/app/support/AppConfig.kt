package app.support

/** Callers read the same settings under this name. */
typealias AppConfig = AppConstants
