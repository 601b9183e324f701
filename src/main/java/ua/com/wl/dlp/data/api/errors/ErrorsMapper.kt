package ua.com.wl.dlp.data.api.errors

import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import javax.inject.Inject

/**
 * Reads the error body of an unsuccessful response and lets the caller turn it into its own
 * exception.
 */
class ErrorsMapper @Inject constructor() {

    private val gson = Gson()

    /**
     * Null when the body is missing or is not the error JSON.
     */
    fun errorData(response: Response<*>): ErrorData? {
        val body = response.errorBody() ?: return null
        return try {
            gson.fromJson(body.charStream(), ErrorBody::class.java)?.error
        } catch (e: JsonParseException) {
            null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * makeErrorFrom gets the response and its parsed error; when it gives null, the response's
     * HttpException is the error.
     */
    fun mapResponse(
        response: Response<Any?>,
        makeErrorFrom: (Response<Any?>, ErrorData?) -> Throwable?
    ): Throwable = makeErrorFrom(response, errorData(response)) ?: HttpException(response)
}
