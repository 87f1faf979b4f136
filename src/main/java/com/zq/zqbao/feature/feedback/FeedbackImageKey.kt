package com.zq.zqbao.feature.feedback

/** The key of a feedback thread image: [prefix] and the image url, so equal urls under different prefixes differ. */
data class FeedbackImageKey(val prefix: String, val kind: Int) : (Any?) -> Any {
    override fun invoke(image: Any?): Any = prefix + "_" + (image as String)
}
