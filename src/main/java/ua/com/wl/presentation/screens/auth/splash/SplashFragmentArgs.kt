/*
 * Restores the splash screen's navigation argument from a Bundle, reading the skip_splash flag
 * into SplashFragmentArgs.
 */
package ua.com.wl.presentation.screens.auth.splash

import android.os.Bundle
import androidx.navigation.NavArgs

data class SplashFragmentArgs(
  public val skipSplash: Boolean = false
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SplashFragmentArgs {
      bundle.setClassLoader(SplashFragmentArgs::class.java.classLoader)
      val __skipSplash : Boolean
      // A missing key yields false, the same default the constructor declares.
      if (bundle.containsKey("skip_splash")) {
        __skipSplash = bundle.getBoolean("skip_splash")
      } else {
        __skipSplash = false
      }
      return SplashFragmentArgs(__skipSplash)
    }
  }
}
