package ua.com.wl.presentation.screens.history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.PagingConfig
import ua.com.wl.presentation.compose.text_style.caption
import ua.com.wl.utils.DateTimeFormatter

private const val PAGE_SIZE = 20

/** Pages of the histories, the first one as large as the others (the server counts pages). */
fun pagingConfig() = PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)

/** The day of a server date as the separators show it, e.g. "12 March 2024". */
fun separatorDate(date: String): String = DateTimeFormatter.format("d MMMM yyyy", date, false)

/** A day's title above its rows. */
@Composable
fun Separator(title: String) {
    Text(text = title, style = caption(), modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp))
}
