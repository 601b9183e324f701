package ua.com.wl.core.di.modules

import androidx.work.ListenableWorker
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.factories.WorkerKey
import ua.com.wl.core.di.dagger.factories.assisted.AssistedListenableWorkerFactory
import ua.com.wl.data.workers.ConsumerSyncWorker
import ua.com.wl.data.workers.FirebaseTokenDeliveryWorker
import ua.com.wl.data.workers.RefreshTokenWorker

@Module
abstract class WorkersModule {

    @Binds
    @IntoMap
    @WorkerKey(RefreshTokenWorker::class)
    abstract fun refreshToken(factory: RefreshTokenWorker.Factory): AssistedListenableWorkerFactory<out ListenableWorker>

    @Binds
    @IntoMap
    @WorkerKey(ConsumerSyncWorker::class)
    abstract fun consumerSync(factory: ConsumerSyncWorker.Factory): AssistedListenableWorkerFactory<out ListenableWorker>

    @Binds
    @IntoMap
    @WorkerKey(FirebaseTokenDeliveryWorker::class)
    abstract fun firebaseTokenDelivery(factory: FirebaseTokenDeliveryWorker.Factory): AssistedListenableWorkerFactory<out ListenableWorker>
}
