package ua.com.wl.core.extensions.lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlin.coroutines.CoroutineContext

/**
 * The context of the view model's scope, for liveData builders and asLiveData: the work they start
 * is cancelled when the view model is cleared.
 */
fun ViewModel.viewModelCoroutineContext(): CoroutineContext = viewModelScope.coroutineContext
