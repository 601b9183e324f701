/*
 * Shortcuts for pushing UiState values into a MutableStateFlow, a LiveDataScope or a
 * MutableLiveData. The Empty state wraps another state rather than replacing it, and
 * getCurrentState unwraps one level of Empty to recover that inner state.
 */
package ua.com.wl.core.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.flow.MutableStateFlow

import ua.com.wl.core.extensions.lifecycle.getLiveValue
import ua.com.wl.core.extensions.lifecycle.setLiveValue
import ua.com.wl.presentation.screens.UiEvent
import ua.com.wl.presentation.screens.UiState

fun <T> MutableStateFlow<UiState<T>>.resetState() {
    value = UiState.IDLE
}

fun <T> MutableStateFlow<UiState<T>>.setLoadingState() {
    // Always sets a Loading state that is not mandatory.
    value = UiState.Loading(false)
}

fun MutableStateFlow<UiEvent>.setNoEvent() {
    value = UiEvent.NONE
}

fun <T> MutableStateFlow<UiState<T>>.setSuccessState(data: T) {
    value = UiState.Success(data)
}

fun <T> MutableStateFlow<UiState<T>>.setFailureState(error: Throwable?) {
    value = UiState.Failure(error)
}

fun <T> MutableStateFlow<UiState<T>>.setEmptyState() {
    // Wraps the current value, so a Success(x) becomes Empty(Success(x)).
    value = UiState.Empty(value)
}

suspend fun LiveDataScope<UiState<Any?>>.emitNullSuccess(): Unit =
    emit(UiState.Success(null))

suspend fun <T> LiveDataScope<UiState<T>>.emitLoading(isMandatory: Boolean = false): Unit =
    emit(UiState.Loading(isMandatory))

suspend fun <T> LiveDataScope<UiState<T>>.emitIdle(): Unit =
    emit(UiState.IDLE)

/**
 * Throws IllegalStateException if this scope has not emitted anything yet, because there is no
 * state to wrap.
 */
suspend fun <T> LiveDataScope<UiState<T>>.emitEmpty(): Unit =
    emit(UiState.Empty(latestValue ?: throw IllegalStateException("There is no last value")))

/**
 * The given state is emitted wrapped in Empty, so observers see Empty(state) and getCurrentState
 * returns state.
 */
suspend fun <T> LiveDataScope<UiState<T>>.emitState(state: UiState<T>): Unit =
    emit(UiState.Empty(state))

suspend fun <T> LiveDataScope<UiState<T>>.emitFailure(error: Throwable): Unit =
    emit(UiState.Failure(error))

suspend fun <T> LiveDataScope<UiState<T>>.emitSideEffect(currentState: UiState<T>, sideEffect: Any?): Unit =
    emit(UiState.SideEffectState(currentState, sideEffect))

fun <T : Any?> MutableLiveData<UiState<T>>.setLiveSuccessState(success: T) {
    setLiveValue(UiState.Success(success))
}

/**
 * Unwraps only one level of Empty. Returns null when no value has been set.
 */
fun <T> LiveData<UiState<T>>.getCurrentState(): UiState<T>? {
    return when (val currentState = this.value) {
        is UiState.Empty -> currentState.state
        else -> currentState
    }
}

fun <T> MutableLiveData<UiState<T>>.setLiveIdleState() {
    setLiveValue(UiState.IDLE)
}

fun <T> MutableLiveData<UiState<T>>.setEmptyLiveState() {
    // Wraps whatever getLiveValue returns in Empty, mirroring setEmptyState for StateFlow.
    setLiveValue(UiState.Empty(getLiveValue()))
}
