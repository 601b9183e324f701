/*
 * Puts each worker's assisted factory into the map that AppWorkerFactory reads, keyed by worker
 * class. AppWorkerFactory matches each key's class name against the name WorkManager passes, and
 * WorkManager's default factory builds any worker that has no entry here.
 */
package ua.com.wl.core.di.modules

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import ua.com.wl.core.di.dagger.keys.WorkerKey
import ua.com.wl.core.di.dagger.factories.assisted.AssistedListenableWorkerFactory
import ua.com.wl.data.workers.ConsumerSyncWorker
import ua.com.wl.data.workers.FirebaseTokenDeliveryWorker
import ua.com.wl.data.workers.RefreshTokenWorker

@Module
abstract class WorkersModule {

    /**
     * A new worker that needs injection requires an entry like these three.
     */
    @Binds
    @IntoMap
    @WorkerKey(RefreshTokenWorker::class)
    abstract fun refreshToken(factory: RefreshTokenWorker.Factory): AssistedListenableWorkerFactory<*>

    @Binds
    @IntoMap
    @WorkerKey(ConsumerSyncWorker::class)
    abstract fun consumerSync(factory: ConsumerSyncWorker.Factory): AssistedListenableWorkerFactory<*>

    @Binds
    @IntoMap
    @WorkerKey(FirebaseTokenDeliveryWorker::class)
    abstract fun firebaseTokenDelivery(factory: FirebaseTokenDeliveryWorker.Factory): AssistedListenableWorkerFactory<*>
}
