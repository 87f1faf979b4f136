package base

import com.zq.zqbao.data.remote.response.ApiResponse
import com.zq.zqbao.data.remote.response.ResultState
import kotlin.coroutines.cancellation.CancellationException

/** Turns an API call into a ResultState: a failed code or a thrown error becomes Error. */
open class BaseRepository {
    @Suppress("UNCHECKED_CAST")
    protected suspend fun <T> safeApiCall(call: suspend () -> ApiResponse<T>): ResultState<T> {
        return try {
            val response = call()
            if (response.isSuccess) ResultState.Success(response.data as T)
            else ResultState.Error(response.code, response.msg)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultState.Error(-1, e.message)
        }
    }
}
