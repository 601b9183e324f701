/*
 * Fills booking-screen views from shop and view-model data: a text view gets either its value or a
 * grey placeholder, and two ComposeView hosts get Compose content for a comment field and an image
 * slider. The comment field and the view model share the view model's comment state: typing writes
 * to it, collecting it recomposes the field, and each settled value is sent on as a UI event. Both
 * Compose setters do nothing for a null shop, and each disposes its composition when the view
 * tree's lifecycle is destroyed.
 */
package ua.com.wl.presentation.views.binding

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay
import ua.com.wl.core.extensions.emptyToNull
import ua.com.wl.delikat.R
import ua.com.wl.dlp.data.db.entities.shop.Shop
import ua.com.wl.presentation.compose.custom_view.ImagesSlider
import ua.com.wl.presentation.compose.custom_view.InputTextField
import ua.com.wl.presentation.compose.text_style.textStyle
import ua.com.wl.presentation.compose.utils.rememberKeyboardOpen
import ua.com.wl.presentation.screens.bookings.book.BookFragmentVM
import ua.com.wl.presentation.screens.bookings.book.BookUiEvent

object AttrsBook {

    /**
     * A null or empty value shows a placeholder in grey, picked by isDateSelection; any other
     * value is shown as it is, in the primary text color.
     */
    @JvmStatic
    fun setValueOrPlaceholder(
        view: AppCompatTextView,
        isDateSelection: Boolean,
        setValueOrPlaceholder: String?,
    ) {
        val text: String
        val colorId: Int

        if (setValueOrPlaceholder.isNullOrEmpty()) {
            text = if (isDateSelection) view.context.getString(R.string.book_tip_select_date)
            else view.context.getString(R.string.book_stub_time)
            colorId = R.color.color_text_grey
        } else {
            text = setValueOrPlaceholder
            colorId = R.color.color_text_primary
        }

        // The color span runs from 0 to the string's length, so the whole text takes one color.
        SpannableString(text).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(view.context, colorId)),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            view.text = this
        }
    }

    @JvmStatic
    fun setComment(view: ComposeView, vm: BookFragmentVM?, shop: Shop?) {
        // With no shop, setContent is never called, so the view keeps whatever content it already
        // had.
        if (shop == null) return

        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        view.setContent {
            // vm must be non-null here: the !! assertion throws otherwise, so the later vm?. calls
            // only ever run with a view model present.
            val comment by vm?.comment!!.collectAsState()
            val localFocusManager = LocalFocusManager.current
            val isOpenKeyboard by rememberKeyboardOpen()

            // Keyed on Unit, so it runs once when the content enters composition; a saved comment
            // from the shop's booking params overwrites whatever the state held.
            LaunchedEffect(Unit) {
                shop.bookingParams?.comment?.let { vm?.comment?.value = it }
            }

            // Debounces comment edits before passing them to the view model
            LaunchedEffect(comment) {
                // A newer comment cancels this effect, so only a value left unchanged for 500 ms
                // reaches sendUiEvent, passed through emptyToNull first; the starting value is
                // sent this way too.
                delay(500L)
                vm?.sendUiEvent(BookUiEvent.Comment(comment.emptyToNull()))
            }

            // Focus is cleared only when the keyboard closes, so the field drops its focus along
            // with the keyboard; opening the keyboard changes nothing.
            LaunchedEffect(isOpenKeyboard) {
                if (!isOpenKeyboard) localFocusManager.clearFocus(false)
            }

            InputTextField(
                value = comment,
                onValueChange = { vm?.comment?.value = it },
                label = stringResource(R.string.COMMENT_FOR_ESTABLISHMENT),
                placeholder = stringResource(R.string.RESERVATION_COMMENT_PLACEHOLDER),
                textStyle = textStyle(),
                isSingleLine = false,
                maxLength = 1000,
                maxLines = Int.MAX_VALUE,
                isVisibleClearButton = true,
            )
        }
    }

    /**
     * Shows the shop's thumbnail photos in a pager-driven slider.
     */
    @JvmStatic
    fun setImages(view: ComposeView, shop: Shop?) {
        if (shop == null) return

        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        view.setContent {
            // Keyed on the shop id and the URL list, so a different shop rebuilds the images. Null URLs
            // give an empty list and zero pages.
            val imagesState = remember(shop.id, shop.thumbPhotoUrls) {
                mutableStateOf(shop.thumbPhotoUrls ?: emptyList())
            }
            // The page-count lambda reads the same remembered list that is passed to the slider,
            // so the number of pages always matches the images shown.
            val pagerState = rememberPagerState { imagesState.value.size }

            ImagesSlider(
                Modifier
                    .fillMaxSize()
                    .padding(bottom = 8.dp),
                Modifier.fillMaxSize(),
                Modifier.fillMaxSize(),
                pagerState,
                true,
                images = imagesState.value,
            )
        }
    }
}
