/*
 * Wraps the feedback endpoints of ApiService so that every call returns a Kotlin Result and never
 * a ResultState. Each public method goes through call, which runs the request in safeApiCall and
 * turns Success into its data. Error, or any other state, becomes a failed Result carrying an
 * IllegalStateException. uploadImages reads each picked content URI through the context's
 * ContentResolver and uploads it as multipart. Callers then hand the returned server URLs, not the
 * local URIs, to submitFeedback or replyToFeedback.
 */
package com.zq.zqbao.feature.feedback

import android.content.Context
import android.net.Uri
import base.BaseRepository
import com.zq.zqbao.data.remote.api.ApiService
import com.zq.zqbao.data.remote.model.FeedbackDetail
import com.zq.zqbao.data.remote.model.FeedbackPageResponse
import com.zq.zqbao.data.remote.model.FeedbackReplyRequest
import com.zq.zqbao.data.remote.model.FeedbackSubmitRequest
import com.zq.zqbao.data.remote.model.FeedbackSubmitResponse
import com.zq.zqbao.data.remote.model.MyFeedbackPage
import com.zq.zqbao.data.remote.response.ApiResponse
import com.zq.zqbao.data.remote.response.ResultState
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Feedback tickets: the form's categories, image uploads, submit, the user's tickets and their threads. */
class FeedbackRepository(
    private val apiService: ApiService,
    private val context: Context,
) : BaseRepository() {

    /**
     * The server's message wins when present. Otherwise the text names the operation and code: for
     * example, what = "fetchDetail" with code 404 gives "fetchDetail failed (404)". Any
     * ResultState that is neither Success nor Error also becomes a failure, with no code.
     */
    private suspend fun <T> call(what: String, block: suspend () -> ApiResponse<T>): Result<T> =
        when (val result = safeApiCall(block)) {
            is ResultState.Success -> Result.success(result.data)
            is ResultState.Error -> Result.failure(IllegalStateException(result.message ?: "$what failed (${result.code})"))
            else -> Result.failure(IllegalStateException("$what failed"))
        }

    /** The user's tickets, newest first. */
    @JvmName("fetchPage")
    suspend fun fetchPage(page: Int, size: Int): Result<MyFeedbackPage> =
        call("fetchPage") { apiService.getMyFeedback(page, size) }

    /** The form's setup (categories). */
    @JvmName("fetchData")
    suspend fun fetchData(): Result<FeedbackPageResponse> = call("fetchData") { apiService.getFeedbackConfig() }

    /**
     * Null category and content are sent as empty strings and null images as an empty list.
     * contact is passed on as it is, null included.
     */
    @JvmName("submitFeedback")
    suspend fun submitFeedback(category: String?, content: String?, contact: String?, images: List<String>?): Result<FeedbackSubmitResponse> =
        call("submitFeedback") {
            apiService.submitFeedback(FeedbackSubmitRequest(category.orEmpty(), content.orEmpty(), contact, images.orEmpty()))
        }

    /**
     * Uploads the picked images (content URIs as strings) one by one and returns their URLs in the
     * same order; stops at the first failure.
     */
    @JvmName("uploadImages")
    suspend fun uploadImages(images: List<String>?): Result<List<String>> {
        // URLs are appended in the order of images, so position i of the result belongs to picked
        // image i.
        val urls = ArrayList<String>()
        for (uri in images.orEmpty().map(Uri::parse)) {
            // If a URI can't be opened, or its stream fails to read, the whole upload fails with a
            // read error. URLs uploaded before it are dropped.
            val bytes = runCatching { context.contentResolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
                ?: return Result.failure(IllegalStateException("读取图片失败"))
            // When the resolver knows no MIME type, the part is labelled JPEG.
            val type = context.contentResolver.getType(uri) ?: "image/jpeg"
            // The form field is always named "file". The file name is the URI's last path segment,
            // or image.jpg when it has none.
            val part = MultipartBody.Part.createFormData("file", uri.lastPathSegment ?: "image.jpg", bytes.toRequestBody(type.toMediaTypeOrNull()))
            // getOrElse returns from uploadImages itself. So if image 2 of 3 fails, image 3 is
            // never sent and the caller only gets the failure.
            urls += call("uploadImages") { apiService.uploadFeedbackImage(part) }.getOrElse { return Result.failure(it) }.url
        }
        // An empty or null list succeeds at once with no request made.
        return Result.success(urls)
    }

    @JvmName("fetchDetail")
    suspend fun fetchDetail(id: Long): Result<FeedbackDetail> = call("fetchDetail") { apiService.getFeedbackDetail(id) }

    /**
     * A null text is sent as an empty string and null images as an empty list.
     */
    @JvmName("replyToFeedback")
    suspend fun replyToFeedback(id: Long, text: String?, images: List<String>?): Result<FeedbackSubmitResponse> =
        call("replyToFeedback") { apiService.replyToFeedback(FeedbackReplyRequest(id, text.orEmpty(), images.orEmpty())) }
}
