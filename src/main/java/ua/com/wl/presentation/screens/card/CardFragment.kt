/*
 * The card tab's screen, drawn in Compose from three StateFlows of its view model: isGuest, code
 * and profile. onViewCreated copies the guest flag from the activity's intent into the view model.
 * From there a guest sees only a sign-in prompt. A registered consumer sees the bonus balance once
 * the profile has one, then the card code as an image with its text. A failure shows a message
 * that retries when tapped, and any other state shows a spinner. The toolbar adds a back arrow
 * that pops the back stack only when the nav_back_supported argument is true.
 */
package ua.com.wl.presentation.screens.card

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import ua.com.wl.archetype.mvvm.view.fragment.ComposeFragment
import ua.com.wl.archetype.mvvm.view.fragment.FragmentViewModelCallbacks
import ua.com.wl.core.di.dagger.Injectable
import ua.com.wl.data.properties.Configurator
import ua.com.wl.delikat.R
import ua.com.wl.dlp.utils.errorMessage
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.screens.UiState
import ua.com.wl.presentation.screens.main.MainActivity
import ua.com.wl.presentation.screens.main.navigateToLogin
import ua.com.wl.presentation.toolbarContent

/**
 * The card tab's root: the consumer's loyalty card as a QR code or barcode to show at the till,
 * with the bonus balance. A guest is offered to sign in instead. Opened from elsewhere (argument
 * nav_back_supported), it has a back arrow.
 */
@Injectable
class CardFragment : ComposeFragment<CardFragmentVM>(), Toolbared {

    /**
     * Builds the view model in createViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Read on each access; missing arguments or a missing key both give false.
     */
    private val navBackSupported: Boolean
        get() = arguments?.getBoolean("nav_back_supported", false) ?: false

    override fun createViewModel(): FragmentViewModelCallbacks =
        ViewModelProvider(this, viewModelFactory)[CardFragmentVM::class.java]

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the view model's onStart, which fetches the code of a registered consumer.
        viewModel?.isGuest?.value = isGuest()
    }

    /**
     * Without an activity, or without the extra, the user counts as registered.
     */
    private fun isGuest(): Boolean =
        activity?.intent?.getBooleanExtra("LOGIN_WITHOUT_REGISTRATION", false) ?: false

    @Composable
    override fun SetComposeView() {
        // With no view model, nothing is drawn.
        val viewModel = viewModel ?: return
        // collectAsState recomposes the screen whenever one of these flows changes.
        val isGuest by viewModel.isGuest.collectAsState()
        val code by viewModel.code.collectAsState()
        val profile by viewModel.profile.collectAsState()

        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            if (isGuest) {
                Text(stringResource(R.string.MAIN_CARD_GUEST))
                Button(onClick = { (activity as? MainActivity)?.navigateToLogin() }) {
                    Text(stringResource(R.string.LOG_IN))
                }
                // Ends the column's content early, so a guest gets no balance and no code.
                return@Column
            }
            // Shown only when the profile is stored and has a bonusBalance; formatBalance turns
            // 120.0 into "120".
            profile?.bonusBalance?.let { balance ->
                Text(
                    stringResource(R.string.MAIN_CARD_BONUSES, formatBalance(balance)),
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            // A Failure with a null error, which the view model sets for a missing or blank code,
            // shows MAIN_CARD_NO_CODE. Tapping the text calls loadCode again, which does nothing
            // while a load runs or for a guest. NONE and Loading both fall to the spinner.
            when (val state = code) {
                is UiState.Success -> CardCode(state.data, viewModel.barcodeFormat)
                is UiState.Failure -> Text(
                    text = state.error?.let { errorMessage(LocalContext.current, it) }
                        ?: stringResource(R.string.MAIN_CARD_NO_CODE),
                    modifier = Modifier.clickable { viewModel.loadCode() },
                )
                else -> CircularProgressIndicator()
            }
        }
    }

    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        title = getString(R.string.MAIN_CARD_TITLE)
        menu { R.menu.menu_main }
        if (navBackSupported) {
            navigationIcon { R.drawable.ic_main_back }
            // Pops this screen off the back stack rather than navigating up.
            navigationClickListener { View.OnClickListener { findNavController().popBackStack() } }
        }
    }
}

/**
 * The code as an image in the configured format, with its text below; the text alone when the
 * format cannot hold the code.
 */
@Composable
private fun CardCode(content: String, format: Configurator.BarcodeFormat) {
    // QR codes are drawn square at 230×230 dp; any other format is drawn at 280×130 dp.
    val isQr = format == Configurator.BarcodeFormat.QR
    val width = if (isQr) 230.dp else 280.dp
    val height = if (isQr) 230.dp else 130.dp
    val density = LocalDensity.current
    // The bitmap is rebuilt only when the content or the format changes, not on every
    // recomposition.
    val bitmap = remember(content, format) {
        // The dp sizes are turned into pixels so the bitmap matches the drawn size; at density
        // 2.0, 230 dp becomes 460 px.
        with(density) { cardBarcodeBitmap(content, format, width.roundToPx(), height.roundToPx()) }
    }
    // A null bitmap, when the format cannot encode the content, leaves only the text.
    bitmap?.let {
        Image(
            bitmap = it.asImageBitmap(),
            contentDescription = stringResource(R.string.MAIN_CARD_TITLE),
            modifier = Modifier.size(width, height),
        )
    }
    // The code's text is always shown, with or without the image.
    Text(content, style = MaterialTheme.typography.bodyLarge)
}

/** A balance without a fraction of zeros: 120.0 as "120", 5.5 as "5.50". */
private fun formatBalance(balance: Double): String =
    if (balance % 1.0 == 0.0) balance.toLong().toString() else String.format(java.util.Locale.US, "%.2f", balance)
