package navgraph

// The nav graph's destination contents under the names buildNavGraph uses, joined to the classes
// of app.navigation that draw them.
internal typealias StateRouteContent = app.navigation.NavComposableLambda
internal typealias DialogRouteContent = app.navigation.NavContentLambda
internal typealias LoginRouteContent = app.navigation.AuthEntryScreen
internal typealias ActivityRouteContent = app.navigation.NavScreenLambda
internal typealias AgentRouteContent = app.navigation.NavComposeLambda
