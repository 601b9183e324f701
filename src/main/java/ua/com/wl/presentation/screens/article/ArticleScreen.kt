/*
 * Renders the article flow of ArticleFragmentVM as a scrolling column: an error message on
 * failure, nothing while loading, and the article's fields once loaded. A launched effect asks the
 * view model to collect the reading bonuses when the article offers them and the user is signed
 * in. The image link navigates to the image destination.
 */
package ua.com.wl.presentation.screens.article

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ua.com.wl.delikat.R
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.compose.text_style.body
import ua.com.wl.presentation.compose.text_style.caption
import ua.com.wl.presentation.compose.text_style.title
import ua.com.wl.presentation.screens.UiState

/**
 * A news item: its picture (opens full screen), title, date and text. Reading one that gives
 * bonuses collects them, once, for a signed-in consumer.
 */
@Composable
fun ArticleScreen(
    articleFragmentVM: ArticleFragmentVM,
    articleFragmentNavController: NavController?,
    loginWithoutRegistration: Boolean,
) {
    val state = articleFragmentVM.article.collectAsState().value
    Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
        if (state is UiState.Failure) Text(errorMessage(LocalContext.current, state.error), style = body())
        // Anything but Success ends the column here, so NONE and loading leave it empty and a
        // failure shows only its message.
        val article = (state as? UiState.Success)?.data ?: return@Column
        // Bonuses count only when bonusesForView parses as a number above zero: "5" gives 5.0,
        // while "0", "abc" or null give none.
        val bonuses = article.bonusesForView?.toDoubleOrNull()?.takeIf { it > 0 }
        // The reload after collecting passes through loading, which removes this effect. It then
        // runs again for the new article and relies on that article's collected flag to skip a
        // second request.
        LaunchedEffect(article.id) {
            if (bonuses != null && !article.isBonusesCollected && !loginWithoutRegistration) articleFragmentVM.collectBonuses()
        }
        article.imageUrl?.let { image ->
            Text(stringResource(R.string.IMAGE_OPEN), Modifier.clickable {
                // Without a nav controller the tap does nothing.
                articleFragmentNavController?.navigate(ArticleFragmentDirections.actionImage(image))
            }, style = caption())
        }
        Text(article.name, style = title())
        // Keeps the part before 'T', so an ISO date-time shows only its date; a string without 'T'
        // shows whole.
        Text(article.publicationStartDate.substringBefore('T'), style = caption())
        if (bonuses != null) {
            // The same raw bonusesForView string fills either text, so its formatting reaches the
            // screen unchanged.
            val text = if (article.isBonusesCollected) R.string.ARTICLE_BONUSES_COLLECTED else R.string.ARTICLE_BONUSES_FOR_READING
            Text(stringResource(text, article.bonusesForView.orEmpty()), style = body())
        }
        article.description?.let { Text(it, Modifier.padding(vertical = 8.dp), style = body()) }
    }
}
