/*
 * Runs once at process start to prepare app-wide services in a fixed order: apply the saved theme,
 * start the Maps SDK, configure and initialize WorkManager with the DI worker factory, inject this
 * object, then start background wiring. The Dagger component is created lazily the first time it
 * is needed and reused afterwards. WorkManager must be initialized before the periodic token
 * refresh is enqueued, because that step calls WorkManager.getInstance. Event consumption runs in
 * a coroutine scope owned by the application, and the events handler receives this App.
 */
package ua.com.wl.core

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationManagerCompat
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ua.com.wl.core.di.AppComponent
import ua.com.wl.core.di.DaggerAppComponent
import ua.com.wl.core.di.dagger.InjectorLifecycleCallbacks
import ua.com.wl.data.preferences.AppPreferences
import ua.com.wl.data.workers.RefreshTokenWorker
import ua.com.wl.delikat.R
import ua.com.wl.dlp.core.android.preferences.BasePreferences
import ua.com.wl.utils.mainDispatcher
import ua.com.wl.utils.theme_settings.AppTheme
import ua.com.wl.utils.theme_settings.ThemeManager

import java.util.concurrent.TimeUnit

class App : MultiDexApplication(), HasAndroidInjector, OnMapsSdkInitializedCallback {

    /**
     * Built on the first read of value, which happens during WorkManager configuration; every
     * later read returns the same component.
     */
    private val appComponent: Lazy<AppComponent> = lazy {
        DaggerAppComponent.factory().create(this)
    }
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, and nothing in
     * this class cancels the scope.
     */
    private val appScope = CoroutineScope(SupervisorJob() + mainDispatcher)

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate() {
        super.onCreate()
        val prefs: BasePreferences = AppPreferences(this)
        val defaultTheme = AppTheme.SYSTEM.theme
        // The theme is read from the "app_theme" key; a missing entry or a stored null falls back
        // to the system theme.
        val theme = prefs.sharedPreferences.getString("app_theme", defaultTheme) ?: defaultTheme
        ThemeManager.setTheme(this, theme)
        // This App is passed as the callback, but its onMapsSdkInitialized body is empty, so the
        // chosen renderer is not acted on.
        MapsInitializer.initialize(
            applicationContext,
            MapsInitializer.Renderer.LEGACY,
            this
        )
        val config = Configuration.Builder()
        config.setWorkerFactory(appComponent.value.workerFactory())
        config.setMinimumLoggingLevel(Log.DEBUG)
        // Work runs in the app's own process, whose name is the package name.
        config.setDefaultProcessName(packageName)
        WorkManager.initialize(this, config.build())

        // Fills androidInjector; calling androidInjector() before this line would throw, because
        // the property is lateinit.
        appComponent.value.inject(this)
        registerActivityLifecycleCallbacks(InjectorLifecycleCallbacks())
        appScope.launch {
            appComponent.value.eventsConsumer().consumeEvents(
                ConsumeInteractorsEventsHandler(this@App)
            )
        }
        createNotificationChannel()
        prepareRefreshUserToken()
    }

    private fun prepareRefreshUserToken() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // The refresh is periodic with a 23-hour interval and runs only while a network connection
        // is available.
        val workRequest =
            PeriodicWorkRequestBuilder<RefreshTokenWorker>(23, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build()
        // Enqueuing under a fixed unique name with UPDATE makes each launch update the one
        // scheduled request instead of adding another.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "RefreshPeriodicWorkToken",
            ExistingPeriodicWorkPolicy.UPDATE,
            workRequest
        )
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26, so on older devices nothing is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.fcm_channel_id_default)
            val channelName = getString(R.string.fcm_channel_name_default)
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val channel =
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            channel.enableLights(true)
            channel.enableVibration(true)
            // The values are millisecond durations that alternate off and on: wait 100, vibrate
            // 100, pause 100, vibrate 100.
            channel.vibrationPattern = longArrayOf(100, 100, 100, 100)
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .apply {
                    // setAllowedCapturePolicy exists only from API 29, so older versions keep the
                    // builder's default.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL)
                    }
                }
                .build()
            channel.setSound(soundUri, audioAttributes)
            channel.setShowBadge(true)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
    }

}
