package com.zq.zqbao.data.remote.model

/** A feedback category the form offers (key sent back on submit, label shown). */
data class FeedbackCategoryOption(
    val key: String = "",
    val label: String = "",
)

/** The feedback form's setup: its categories, the longest text and how many images a ticket may carry. */
data class FeedbackPageResponse(
    val categories: List<FeedbackCategoryOption> = emptyList(),
    val maxContentLength: Int = 500,
    val maxImages: Int = 6,
)

data class FeedbackSubmitRequest(
    val category: String,
    val content: String,
    val contact: String?,
    val images: List<String>,
)

data class FeedbackReplyRequest(
    val id: Long,
    val content: String,
    val images: List<String>,
)

/** Answer of a submit or a reply: the new ticket's (or message's) id and a toast to show. */
data class FeedbackSubmitResponse(
    val id: Long = 0,
    val toast: String = "",
)

/** One uploaded image: the URL a ticket refers to it by. */
data class FeedbackImageUpload(
    val url: String = "",
)

/** One of the user's tickets in "my feedback". */
data class MyFeedbackItem(
    val id: Long = 0,
    val category: String = "",
    val content: String = "",
    val images: List<String> = emptyList(),
    /** 0 waiting, 1 replied, 2 closed. */
    val status: Int = 0,
    val replyCount: Int = 0,
    val createdAt: Long = 0,
)

data class MyFeedbackPage(
    val list: List<MyFeedbackItem> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val pageSize: Int = 10,
    val hasMore: Boolean = false,
)

/** One message of a ticket's thread, from the user or from support. */
data class FeedbackThreadMessage(
    val id: Long = 0,
    val fromSupport: Boolean = false,
    val content: String = "",
    val images: List<String> = emptyList(),
    val createdAt: Long = 0,
)

/** A ticket with its thread. */
data class FeedbackDetail(
    val ticket: MyFeedbackItem = MyFeedbackItem(),
    val messages: List<FeedbackThreadMessage> = emptyList(),
)
