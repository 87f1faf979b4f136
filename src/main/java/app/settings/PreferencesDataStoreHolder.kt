package app.settings

import android.content.Context

/** The app's preferences store (DataStore.kt) under the name the account actions use. */
object PreferencesDataStoreHolder {
    fun dataStore(context: Context) = context.dataStore
}
