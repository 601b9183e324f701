package ua.com.wl.core.extensions.lifecycle

import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/**
 * Sets the value from any thread: at once on the main thread, posted from any other.
 */
fun <T> MutableLiveData<T>.setLiveValue(value: T?) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.value = value
    } else {
        postValue(value)
    }
}

/**
 * Sets the value only when it differs from the current one, so observers hear of changes only.
 */
fun <T> MutableLiveData<T>.setValueIfChanged(value: T?) {
    if (this.value != value) {
        setLiveValue(value)
    }
}

/**
 * The current value, which must have been set.
 */
fun <T> LiveData<T>.getLiveValue(): T =
    value ?: throw IllegalStateException("LiveData has no value yet")

/**
 * The latest values of both sources, combined each time either changes; before both have a value
 * the missing one is passed as null.
 */
fun <A, B, R> combineLatest(
    source1: LiveData<A>,
    source2: LiveData<B>,
    combiner: (A?, B?) -> R
): MediatorLiveData<R> = MediatorLiveData<R>().apply {
    addSource(source1) { value = combiner(it, source2.value) }
    addSource(source2) { value = combiner(source1.value, it) }
}
