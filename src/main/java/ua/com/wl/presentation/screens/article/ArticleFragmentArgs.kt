/*
 * Holds the article id taken from a navigation argument bundle. fromBundle requires the
 * "news_item_id" key.
 */
package ua.com.wl.presentation.screens.article

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ArticleFragmentArgs(
  val newsItemId: Int
) : NavArgs {
  @Suppress("CREATOR_EXISTS_IN_COMPANION_OBJECT")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ArticleFragmentArgs {
      bundle.classLoader = ArticleFragmentArgs::class.java.classLoader
      val __newsItemId : Int
      // The argument has no default, so a bundle without this key throws IllegalArgumentException
      // instead of yielding a zero id.
      if (bundle.containsKey("news_item_id")) {
        __newsItemId = bundle.getInt("news_item_id")
      } else {
        throw IllegalArgumentException("Required argument \"news_item_id\" is missing and does not have an android:defaultValue")
      }
      return ArticleFragmentArgs(__newsItemId)
    }
  }
}
