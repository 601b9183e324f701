package ua.com.wl.presentation.compose.text_style

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import ua.com.wl.delikat.R

/**
 * The app's regular text: 16 sp in the primary text colour.
 */
@Composable
fun defaultTextStyle(): TextStyle = TextStyle(fontSize = 16.sp, color = colorResource(R.color.color_text_primary))
