/*
 * Draws the back-navigation icon tinted with the primary text color, and its null
 * contentDescription keeps accessibility services from announcing it.
 */
package ua.com.wl.presentation.screens.auth.sign_up

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

import ua.com.wl.delikat.R

@Composable
fun SignUpScreenBackIcon() =
    Icon(
        painter = painterResource(id = R.drawable.ic_nav_back),
        tint = colorResource(R.color.color_text_primary),
        contentDescription = null
    )
