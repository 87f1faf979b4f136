package ad

/** The ad kinds under the name the main entry's helpers import. */
typealias AdType = app.ad.AdType

/** A load's outcome listener (onSuccess, onFail, onComplete): the ad layer's callback. */
typealias AdLoadListener = app.ad.AdCallback

/** The rewarded-ad prompt the main screen shows in a dialog: the prompt centre's state. */
typealias RewardPrompt = app.ad.PromptUiState
