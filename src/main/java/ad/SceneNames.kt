package ad

/** A flow type's scene name as the placement loads take it (108 = "flip_card_reward"). */
fun sceneNameOf(flowType: Int): String = app.ad.RewardAdHelper.placementName(flowType)
