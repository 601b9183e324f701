/*
 * Shows five rating indicators from an inflated layout and highlights them according to the
 * current rating, taking look and initial state from styled attributes. Unless the view is
 * read-only, each indicator gets a RatingClickListener that calls performRatingChoice with
 * notification. The constructor and the intRating setter apply ratings silently. On each call,
 * every indicator's drawable and tint are chosen from its active state, the indicator type and the
 * native color rule.
 */
package ua.com.wl.presentation.views.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import ua.com.wl.delikat.R
import ua.com.wl.dlp.databinding.ViewRatingBinding

class RatingView : LinearLayoutCompat {
    interface OnRatingChangeListener {
        fun onRatingChanged(rating: Int)
    }

    enum class Rating(val value: Int) {
        NO_RATING(0),
        RATING_NEGATIVE(1),
        RATING_NEGATIVE_LIGHT(2),
        RATING_NEUTRAL(3),
        RATING_POSITIVE_LIGHT(4),
        RATING_POSITIVE(5);

        companion object {
            /**
             * Accepts 0 through 5, where 0 is NO_RATING; any other value throws.
             */
            fun fromValue(value: Int): Rating = when (value) {
                0 -> NO_RATING
                1 -> RATING_NEGATIVE
                2 -> RATING_NEGATIVE_LIGHT
                3 -> RATING_NEUTRAL
                4 -> RATING_POSITIVE_LIGHT
                5 -> RATING_POSITIVE
                else -> throw IllegalArgumentException("Value must be in range " +
                        "from 1 to 5 inclusive")
            }
        }
    }

    /**
     * Determines when indicators keep their native colors instead of being tinted.
     */
    enum class NativeColorRule(val value: Int) {
        NEVER(0), ALWAYS(1), WHEN_ACTIVE(2), WHEN_INACTIVE(3);

        companion object
    }

    /**
     * FILL lights every indicator up to the rating; SINGLE lights only the one that matches it.
     */
    enum class IndicatorType(val value: Int) {
        FILL(0), SINGLE(1);

        companion object
    }


    var onRatingChangeListener: OnRatingChangeListener? = null
    private var rating = Rating.NO_RATING
    private var isReadOnly = false
    private var indicatorType = IndicatorType.SINGLE
    /**
     * A color of 0 means no tint; it stays 0 when the color attribute is absent.
     */
    private var activeColor = 0
    private var inactiveColor = 0
    private var nativeColorRule = NativeColorRule.NEVER
    private var activeDrawable: Drawable? = null
    private var inactiveDrawable: Drawable? = null

    /**
     * Property initializers run before the constructor body, so the images already exist when the
     * constructor sizes them and sets their listeners.
     */
    val binding: ViewRatingBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_rating, this, true, null
    )

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Stays WRAP_CONTENT when attrs is null or the size attribute is missing.
        var starSize = WRAP_CONTENT
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, ua.com.wl.dlp.R.styleable.idsGroupD)
            // An out-of-range rating in XML throws during inflation.
            rating = Rating.fromValue(
                array.getInt(12, rating.value)
            )
            isReadOnly = array.getBoolean(10, isReadOnly)
            indicatorType = when (array.getInt(11, indicatorType.value)) {
                0 -> IndicatorType.FILL
                1 -> IndicatorType.SINGLE
                else -> throw IllegalArgumentException("Value must be in range " +
                        "from 0 to 1 inclusive")
            }
            starSize = array.getDimensionPixelSize(7, starSize)
            array.getDimensionPixelSize(8, 0)
            array.getBoolean(9, false)
            array.getDimensionPixelSize(6, 0)
            array.getDimensionPixelSize(5, 0)
            array.getDimensionPixelSize(4, 0)
            array.getDimensionPixelSize(3, 0)
            activeColor = array.getColor(0, activeColor)
            inactiveColor = array.getColor(1, inactiveColor)
            // Only 0 to 3 are accepted; any other value throws during inflation.
            nativeColorRule = when (array.getInt(2, nativeColorRule.value)) {
                0 -> NativeColorRule.NEVER
                1 -> NativeColorRule.ALWAYS
                2 -> NativeColorRule.WHEN_ACTIVE
                3 -> NativeColorRule.WHEN_INACTIVE
                else -> throw IllegalArgumentException("Value must be in range " +
                        "from 0 to 3 inclusive")
            }
            activeDrawable = array.getDrawable(13)
            inactiveDrawable = array.getDrawable(14)
            array.recycle()
        }

        binding.negativeImageView.applySize(starSize)
        binding.negativeLightImageView.applySize(starSize)
        binding.neutralImageView.applySize(starSize)
        binding.positiveLightImageView.applySize(starSize)
        binding.positiveImageView.applySize(starSize)

        // In read-only mode no click listeners are set, so only code can change the rating.
        if (!isReadOnly) {
            binding.negativeImageView.setOnClickListener(RatingClickListener(this, 0))
            binding.negativeLightImageView.setOnClickListener(RatingClickListener(this, 1))
            binding.neutralImageView.setOnClickListener(RatingClickListener(this, 2))
            binding.positiveLightImageView.setOnClickListener(RatingClickListener(this, 3))
            binding.positiveImageView.setOnClickListener(RatingClickListener(this, 4))
        }
        // Shows the initial rating without notifying; no outside listener could be set yet anyway.
        performRatingChoice(rating, false)
    }

    /**
     * Changes the inflated layout params in place, so the views must already have params.
     */
    private fun AppCompatImageView.applySize(size: Int) {
        layoutParams.width = size
        layoutParams.height = size
        requestLayout()
    }

    /**
     * The setter goes through fromValue, so values outside 0 to 5 throw, and it never notifies the
     * listener.
     */
    var intRating: Int
        get() = rating.value
        set(value) = performRatingChoice(Rating.fromValue(value), false)

    fun performRatingChoice(rating: Rating, notify: Boolean) {
        this.rating = rating
        // With rating 3, FILL activates the negative, negative-light and neutral indicators, while
        // SINGLE activates only neutral. NO_RATING activates none under either type.
        fun check(target: Rating) = when (indicatorType) {
            IndicatorType.FILL -> rating.value >= target.value
            IndicatorType.SINGLE -> rating == target
        }
        binding.negativeImageView.applyImageState(check(Rating.RATING_NEGATIVE))
        binding.negativeLightImageView.applyImageState(check(Rating.RATING_NEGATIVE_LIGHT))
        binding.neutralImageView.applyImageState(check(Rating.RATING_NEUTRAL))
        binding.positiveLightImageView.applyImageState(check(Rating.RATING_POSITIVE_LIGHT))
        binding.positiveImageView.applyImageState(check(Rating.RATING_POSITIVE))
        if (notify) {
            onRatingChangeListener?.onRatingChanged(rating.value)
        }
    }

    private fun AppCompatImageView.applyImageState(isActive: Boolean) {
        // Find out, which drawable should be used.
        var (drawable, tint) =
            when (isActive) {
                true -> activeDrawable to activeColor
                else -> inactiveDrawable to inactiveColor
            }
        // The native color rule decides whether the indicator gets tinted.
        tint = when (nativeColorRule) {
            NativeColorRule.NEVER -> tint
            NativeColorRule.ALWAYS -> 0
            // Under WHEN_ACTIVE, active indicators keep the drawable's own colors and inactive
            // ones get inactiveColor; WHEN_INACTIVE is the reverse.
            NativeColorRule.WHEN_ACTIVE -> if (isActive) 0 else tint
            NativeColorRule.WHEN_INACTIVE -> if (isActive) tint else 0
        }
        // Apply color if needed
        drawable?.apply {
            // With tint 0, this call shows the drawable without changing its colors.
            if (tint != 0) {
                clearColorFilter()
                colorFilter = BlendModeColorFilterCompat
                    .createBlendModeColorFilterCompat(tint, BlendModeCompat.SRC_IN)
                invalidateSelf()
                DrawableCompat.setTint(mutate(), tint)
            }
        }
        // Apply figured out drawables
        setImageDrawable(drawable)
    }

    /**
     * Wraps the lambda as the single listener, replacing any earlier one.
     */
    fun setOnRatingChangeListener(callback: (Int) -> Unit) {
        onRatingChangeListener = object : OnRatingChangeListener {
            override fun onRatingChanged(rating: Int) = callback(rating)
        }
    }
}
