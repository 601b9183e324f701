/*
 * Turns the position of a tapped rating indicator into a rating and applies it to the owning
 * RatingView, notifying its listener.
 */
package ua.com.wl.presentation.views.custom

import android.view.View

class RatingClickListener(private val ratingView: RatingView, private val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Indexes 0 to 4 give ratings 1 to 5; any other index falls through to RATING_POSITIVE.
        val rating = when (index) {
            0 -> RatingView.Rating.RATING_NEGATIVE
            1 -> RatingView.Rating.RATING_NEGATIVE_LIGHT
            2 -> RatingView.Rating.RATING_NEUTRAL
            3 -> RatingView.Rating.RATING_POSITIVE_LIGHT
            else -> RatingView.Rating.RATING_POSITIVE
        }

        ratingView.performRatingChoice(rating, true)
    }
}
