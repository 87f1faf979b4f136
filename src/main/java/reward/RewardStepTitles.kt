package reward

/** The loading message a rewarded task's ad chain shows. */
object RewardStepTitles {
    /** The message for [flowType]'s video of task [taskKey]: the flip cards' own, else the general one. */
    fun stepTitle(flowType: Int, taskKey: String): String =
        if (flowType == 108 || taskKey == "fuli_flip_card") "翻卡激励视频加载中..." else "广告加载中..."
}
