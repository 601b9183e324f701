package ua.com.wl.core.extensions.work

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkInfo
import androidx.work.WorkManager

import java.util.UUID

/**
 * The key under which a failed worker puts its message in its output data.
 */
const val WORK_ERROR_MESSAGE = "error_msg"

fun Context.workInfoLiveData(id: UUID): LiveData<WorkInfo?> =
    WorkManager.getInstance(this).getWorkInfoByIdLiveData(id)

/**
 * Queues request under name, replacing a queued or running request of the same name.
 */
fun Context.enqueueUnique(name: String, request: OneTimeWorkRequest): Operation =
    WorkManager.getInstance(this).enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request)

val WorkInfo.isFailed: Boolean
    get() = state == WorkInfo.State.FAILED

val WorkInfo.isSuccessful: Boolean
    get() = state == WorkInfo.State.SUCCEEDED

/**
 * The message a failed worker left in its output data, or null.
 */
val WorkInfo.errorMessage: String?
    get() = outputData.getString(WORK_ERROR_MESSAGE)
