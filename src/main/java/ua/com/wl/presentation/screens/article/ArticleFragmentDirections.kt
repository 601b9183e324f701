/*
 * Describes the navigation action from the article to the image screen. The image string and
 * saturation travel as bundle arguments.
 */
package ua.com.wl.presentation.screens.article

import android.os.Bundle
import androidx.navigation.NavDirections
import ua.com.wl.delikat.R

class ArticleFragmentDirections private constructor() {
  companion object {
    fun actionImage(image: String): NavDirections = Image(image)
  }

  data class Image(
    val image: String,
    val saturation: Float = 1.0f
  ) : NavDirections {
    override val actionId: Int = R.id.image

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("image", this.image)
        result.putFloat("saturation", this.saturation)
        return result
      }
  }
}
