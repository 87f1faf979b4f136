package app.update

/** The update check's host under the action runners' name: the theme view model (host.UpdateHost). */
typealias UpdateInfo = app.theme.LoginParams
