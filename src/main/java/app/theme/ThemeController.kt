package app.theme

import android.content.Context

/** The app's theme holder (singleton binding 26, built from the application context), injected into MainActivity. */
class ThemeController(val context: Context)
