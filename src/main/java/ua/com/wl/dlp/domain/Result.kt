/*
 * Holds either a value or a throwable and chains steps over it. Every combinator runs its lambda
 * inside try, so an Exception thrown there becomes a Failure, while an incoming Failure skips
 * value transforms and passes through unchanged.
 */
package ua.com.wl.dlp.domain

/*
Result<T> is a Success or Failure.
 */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Failure(val throwable: Throwable) : Result<Nothing>()

    /**
     * Returns null both for a Failure and for a Success holding null.
     */
    fun getOrNull() = (this as? Success)?.value

    /**
     * A Success whose value is null throws NullPointerException here.
     */
    fun getOrThrow() = when (this) {
        is Success -> value!!
        is Failure -> throw throwable
    }

    fun <R> map(transform: (T) -> R): Result<R> = try {
        when (this) {
            is Success -> Success(transform(value))
            is Failure -> this
        }
    } catch (e: Exception) {
        Failure(e)
    }

    suspend fun <R> mapSuspend(action: suspend (T) -> R): Result<R> = try {
        when (this) {
            is Success -> Success(action(value))
            is Failure -> this
        }
    } catch (e: Exception) {
        Failure(e)
    }

    /**
     * The action's own Result is returned as is, so it may itself be a Failure.
     */
    suspend fun <R> flatMapSuspend(action: suspend (T) -> Result<R>): Result<R> = try {
        when (this) {
            is Success -> action(value)
            is Failure -> this
        }
    } catch (e: Exception) {
        Failure(e)
    }

    /**
     * The callbacks return this so calls can be chained; only a throwing action replaces the
     * result with a Failure of that exception.
     */
    fun onSuccess(action: (T) -> Unit): Result<T> = try {
        if (this is Success) action(value)
        this
    } catch (e: Exception) {
        Failure(e)
    }

    suspend fun onSuccessSuspend(action: suspend (T) -> Unit): Result<T> = try {
        if (this is Success) action(value)
        this
    } catch (e: Exception) {
        Failure(e)
    }

    fun onFailure(action: (Throwable) -> Unit): Result<T> = try {
        if (this is Failure) action(throwable)
        this
    } catch (e: Exception) {
        Failure(e)
    }

    suspend fun onFailureSuspend(action: suspend (Throwable) -> Unit): Result<T> = try {
        if (this is Failure) action(throwable)
        this
    } catch (e: Exception) {
        Failure(e)
    }

    /**
     * The action gets true for Success and false for Failure.
     */
    fun onStatus(action: (Boolean) -> Unit): Result<T> = try {
        action(this is Success)
        this
    } catch (e: Exception) {
        Failure(e)
    }

    suspend fun onStatusSuspend(action: suspend (Boolean) -> Unit): Result<T> = try {
        action(this is Success)
        this
    } catch (e: Exception) {
        Failure(e)
    }
}
