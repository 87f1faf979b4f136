package prefs

import androidx.datastore.preferences.core.longPreferencesKey

/** The welfare page's keys in the app's DataStore: the task list's version (0 once the tasks were reset). */
object FuliPrefKeys {
    val tasksVersion = longPreferencesKey("fuli_tasks_version")
}
