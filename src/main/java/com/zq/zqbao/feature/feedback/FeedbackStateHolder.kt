package com.zq.zqbao.feature.feedback

/** The state a feedback panel ([FeedbackPanel]) is drawn over (the novel package's ComposableInvoker passes it on). */
class FeedbackStateHolder
