package app.theme

/** The activity's theme, as MainActivityAction kind 0 builds it: the injected [controller]'s chosen mode. */
class ThemeHolder(val controller: ThemeController) {
    val themeMode get() = controller.themeMode
}
