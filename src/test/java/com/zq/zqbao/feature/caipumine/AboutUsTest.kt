/*
 * Saves a filing text in AppPreferences, then renders AboutUsScreen with a PrefsViewModel over
 * those preferences. It checks that the name and version from aboutAppInfo and the saved text are
 * all shown.
 */
package com.zq.zqbao.feature.caipumine

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.settings.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The about page shows the app's name and version and the filing text the app cached. */
@RunWith(RobolectricTestRunner::class)
class AboutUsTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun showsNameVersionAndTheCachedFilingText() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = AppPreferences(context)
        runBlocking { prefs.saveBeian("京ICP备00000000号-1A") }
        val info = aboutAppInfo(context)
        compose.setContent { AboutUsScreen({}, PrefsViewModel(prefs)) }
        compose.onNodeWithText(info.name).assertExists()
        // The version appears as "版本 v" followed by versionName.
        compose.onNodeWithText("版本 v${info.versionName}").assertExists()
        compose.onNodeWithText("京ICP备00000000号-1A").assertExists()
    }
}
