/*
 * Asks Play Core's AppUpdateManager for update info and forwards it to the callback; only a
 * success listener is attached, so a failure never reaches the callback.
 */
package ua.com.wl.dlp.core.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import ua.com.wl.presentation.screens.main.MainActivity

class UpdateManager(
    val activity: MainActivity,
    val updateManager: AppUpdateManager
) {

    fun checkAppUpdateAvailable(
        callback: (AppUpdateInfo) -> Unit
    ) {
        updateManager
            .getAppUpdateInfo()
            .addOnSuccessListener { appUpdateInfo -> callback(appUpdateInfo) }
    }
}
