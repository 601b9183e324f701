/*
 * Supplies the toolbar's navigation click listener, which navigates up from the given feedback
 * fragment through its NavController.
 */
package ua.com.wl.presentation.screens.feedback

import android.view.View
import androidx.navigation.fragment.findNavController

class BackClickListenerProvider(private val fragment: FeedbackFragment): () -> View.OnClickListener? {
    override fun invoke(): View.OnClickListener {
        return View.OnClickListener {
            fragment.findNavController().navigateUp()
        }
    }
}
