package ua.com.wl.presentation.compose.text_style

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ua.com.wl.delikat.R

/**
 * The app's regular text: 16 sp in the primary text colour, in [fontWeight] when given.
 */
@Composable
fun textStyle(fontWeight: FontWeight? = null): TextStyle =
    TextStyle(fontSize = 16.sp, fontWeight = fontWeight, color = colorResource(R.color.color_text_primary))

/**
 * Body text: 14 sp in the primary text colour.
 */
@Composable
fun bodyTextStyle(): TextStyle =
    TextStyle(fontSize = 14.sp, color = colorResource(R.color.color_text_primary))

/** A card's heading. */
@Composable
fun title(fontWeight: FontWeight = FontWeight.Normal) = textStyle(fontWeight)

/** Running text. */
@Composable
fun body() = bodyTextStyle()

/** Small print: times, dates. */
@Composable
fun caption() = TextStyle(fontSize = 12.sp, color = colorResource(R.color.color_illustration_gray))
