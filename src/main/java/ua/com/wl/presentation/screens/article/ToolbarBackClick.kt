/*
 * Builds a toolbar click listener that navigates up from the given article fragment's navigation
 * controller.
 */
package ua.com.wl.presentation.screens.article

import android.view.View
import androidx.navigation.fragment.findNavController

class ToolbarBackClick(private val fragment: ArticleFragment) : (() -> View.OnClickListener?) {
    override fun invoke(): View.OnClickListener = View.OnClickListener {
        fragment.findNavController().navigateUp()
    }
}
