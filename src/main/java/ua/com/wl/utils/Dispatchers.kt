package ua.com.wl.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The main thread's dispatcher; its immediate form runs at once when already on the main thread.
 */
val mainDispatcher: MainCoroutineDispatcher
    get() = Dispatchers.Main

/**
 * The dispatcher for blocking work: network, database, files.
 */
val ioDispatcher: CoroutineDispatcher
    get() = Dispatchers.IO
