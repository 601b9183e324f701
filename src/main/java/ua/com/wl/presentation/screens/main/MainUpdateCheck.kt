package ua.com.wl.presentation.screens.main

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import ua.com.wl.dlp.core.update.UpdateManager

private const val UPDATE_REQUEST_CODE = 1523

/**
 * Asks the store for a newer version of the app; when there is one, the store's flexible update
 * flow starts.
 */
fun MainActivity.checkAppUpdate(appUpdateManager: AppUpdateManager) {
    UpdateManager(this, appUpdateManager).checkAppUpdateAvailable { info ->
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            appUpdateManager.startUpdateFlowForResult(info, this, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), UPDATE_REQUEST_CODE)
        }
    }
}
