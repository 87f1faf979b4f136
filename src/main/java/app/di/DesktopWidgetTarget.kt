/*
 * Carries four strings as one value, compared and copied field by field.
 */
package app.di

data class DesktopWidgetTarget(val type: String, val value: String, val vendor: String, val scene: String)
