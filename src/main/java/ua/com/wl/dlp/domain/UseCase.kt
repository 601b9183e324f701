/*
 * Wraps database and network calls so callers get failures either as thrown exceptions or as
 * Result values. The companion's callQuery runs a query, inside a Room transaction when a database
 * is given, and turns any Exception into a Failure holding a DatabaseException. The instance
 * helpers check DAO outcomes, such as a missing record, a null select, a zero upsert id or a row
 * count, and throw DbRecordException or DbQueryException, which callQuery wraps when they run
 * inside its action. callApi turns Retrofit responses and thrown exceptions into Result, using
 * errorsMapper for error bodies.
 */
package ua.com.wl.dlp.domain

import android.database.SQLException
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import retrofit2.HttpException
import retrofit2.Response
import ua.com.wl.dlp.data.api.errors.ErrorData
import ua.com.wl.dlp.data.api.errors.ErrorsMapper
import ua.com.wl.dlp.domain.exceptions.api.ApiException
import ua.com.wl.dlp.domain.exceptions.db.DatabaseException
import ua.com.wl.dlp.domain.exceptions.db.DbQueryException
import ua.com.wl.dlp.domain.exceptions.db.DbRecordException
import ua.com.wl.dlp.domain.exceptions.db.SqLiteQueryException

open class UseCase(val errorsMapper: ErrorsMapper) {

    companion object {
        private suspend fun <T> runQuery(queryAction: suspend () -> T): Result<T> {
            return try {
                Result.Success(queryAction())
            } catch (e: Exception) {
                Result.Failure(DatabaseException(e))
            }
        }

        suspend fun <T> callQuery(database: RoomDatabase?, queryAction: suspend () -> T): Result<T> {

            return if (database == null) {

                runQuery { queryAction() }

            } else {

                // withTransaction commits only if the block completes; a thrown exception rolls
                // the transaction back and then reaches runQuery.
                runQuery { database.withTransaction { queryAction() } }
            }
        }
    }

    /**
     * Replaces an android SQLException with a SqLiteQueryException that does not keep the
     * original; any other exception is rethrown unchanged.
     */
    suspend fun <T> trySql(sqlQueryAction: suspend () -> T): T {

        return try {

            sqlQueryAction()

        } catch (e: Exception) {

            if (e is SQLException) {
                throw SqLiteQueryException()
            } else {
                throw e
            }
        }
    }


    /**
     * The checks run in order, so thenExistAction is skipped once ifExistAction returns false, and
     * finalAction runs only after both return true.
     */
    suspend fun <T> callExistsThen(
        ifExistAction: suspend () -> Boolean,
        thenExistAction: suspend () -> Boolean,
        finalAction: suspend () -> T,
    ): T {

        if (!ifExistAction()) {
            throw DbRecordException("ENTITY_IS_NOT_EXISTS")
        }

        if (!thenExistAction()) {
            throw DbRecordException("ENTITY_IS_NOT_EXISTS")
        }

        return finalAction()
    }

    suspend fun <T> callExists(
        ifExistAction: suspend () -> Boolean,
        finalAction: suspend () -> T
    ): T {

        if (!ifExistAction()) {
            throw DbRecordException("ENTITY_IS_NOT_EXISTS")
        }

        return finalAction()
    }


    /**
     * Turns a nullable select result into a non-null one; a null result, such as a lookup that
     * finds no row, throws.
     */
    suspend fun <T : Any> callUnsafeSelect(sqlSelectAction: suspend () -> T?): T {

        val result = sqlSelectAction()

        if (result == null) {
            throw DbQueryException("SELECT_QUERY_ERROR")
        }

        return result
    }

    suspend fun callUpsert(upsertAction: suspend () -> Number) {

        // toLong accepts an Int or a Long id; only exactly 0 is rejected, so an id of 5 passes.
        val newID = upsertAction().toLong()

        if (newID == 0L) {
            throw DbQueryException("UPSERT_QUERY_ERROR")
        }
    }

    suspend fun callUpdate(checkRowsEffect: Boolean, updateAction: suspend () -> Number) {

        val rowsEffectCount = updateAction().toInt()

        // With checkRowsEffect false, a count of 0 passes silently.
        if (checkRowsEffect && rowsEffectCount == 0) {
            throw DbQueryException("UPDATE_QUERY_ERROR")
        }
    }

    suspend fun callDelete(checkRowsEffect: Boolean, deleteAction: suspend () -> Number) {

        val rowsEffectCount = deleteAction().toInt()

        // A negative count always throws, and a zero count throws only when checkRowsEffect is
        // set, reported as a missing record.
        if (rowsEffectCount < 0) {
            throw DbQueryException("DELETE_QUERY_ERROR")
        }

        if (checkRowsEffect && rowsEffectCount == 0) {
            throw DbRecordException("ENTITY_IS_NOT_EXISTS_ANYMORE")
        }
    }


    suspend fun <T> callApi(
        apiAction: suspend () -> Response<T>,
        makeErrorFrom: ((Response<Any?>, ErrorData?) -> Throwable?)? = null
    ): Result<T?> {

        return try {
            val response = apiAction()

            // Non-2xx responses become Failure. Without makeErrorFrom, the raw response is wrapped
            // in HttpException, and the server's error code and text are the ApiException's.
            if (!response.isSuccessful) {

                // Generics are erased, so this cast only changes the static type and cannot fail
                // at runtime.
                @Suppress("UNCHECKED_CAST")
                val errorResponse = response as Response<Any?>

                val failure = if (makeErrorFrom == null) {

                    val error = errorsMapper.errorData(errorResponse)
                    ApiException(error?.code, HttpException(response), error?.message)

                } else {

                    errorsMapper.mapResponse(errorResponse, makeErrorFrom)
                }

                Result.Failure(failure)

            } else {
                // Even a successful response may have a null body, hence the T? result.
                Result.Success(response.body())
            }

        } catch (exception: Exception) {

            // Exceptions thrown by apiAction itself become an ApiException that carries only the
            // cause.
            Result.Failure(ApiException(cause = exception))
        }
    }
}
