package feedad

/** A loaded self-render feed ad under the name the reader's chapter-end ad page keeps it by. */
typealias FeedAdItem = app.ad.SelfRenderFeedAdData
