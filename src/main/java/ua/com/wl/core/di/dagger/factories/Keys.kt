package ua.com.wl.core.di.dagger.factories

import androidx.lifecycle.ViewModel
import androidx.work.ListenableWorker
import dagger.MapKey
import kotlin.reflect.KClass

@MapKey
annotation class ViewModelKey(val value: KClass<out ViewModel>)

@MapKey
annotation class WorkerKey(val value: KClass<out ListenableWorker>)
