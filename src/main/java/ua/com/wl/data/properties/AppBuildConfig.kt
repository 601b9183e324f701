package ua.com.wl.data.properties

import javax.inject.Inject

/**
 * The settings of this build of the app, for the screens that take them injected.
 */
class AppBuildConfig @Inject constructor()
