package ua.com.wl.utils

import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Pages of 20 items, the next page asked for 5 items before the end, a first load of two pages.
 */
fun defaultPagingConfig(): PagingConfig = PagingConfig(
    pageSize = 20,
    prefetchDistance = 5,
    enablePlaceholders = false,
    initialLoadSize = 40
)

/**
 * One empty page: a list with nothing to show, loaded to its end.
 */
fun <T : Any> emptyPagingFlow(): Flow<PagingData<T>> =
    flowOf(PagingData.empty(LoadStates(LoadState.NotLoading(true), LoadState.NotLoading(true), LoadState.NotLoading(true))))

/**
 * A single null: the observed thing is absent.
 */
fun <T> flowOfNull(): Flow<T?> = flowOf(null)
