/*
 * Success holds data, and Error a code and message; Error and Loading use Nothing, so they fit any
 * type.
 */
package com.zq.zqbao.data.remote.response

/** Outcome of a repository call. */
sealed class ResultState<out T> {
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error(val code: Int, val message: String?) : ResultState<Nothing>()
    object Loading : ResultState<Nothing>()
}
