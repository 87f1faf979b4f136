package host

/** The version check's host: the theme view model that takes the server's style (MainViewModel.checkVersion's LoginParams). */
typealias UpdateHost = app.theme.LoginParams
