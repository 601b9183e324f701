/*
 * Shows one image full screen in a ComposeView that wraps a classic ImageView. Glide loads the
 * "image" argument into the ImageView; a color matrix filter applies the "saturation" argument.
 * The zoom modifier from the zoom helper wraps the view, driven by the fragment's zoomState. The
 * toolbar offers a back arrow that navigates up.
 */
package ua.com.wl.presentation.screens.image

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import ua.com.wl.archetype.core.android.view.fragment.BaseFragment
import ua.com.wl.delikat.R
import ua.com.wl.presentation.ToolbarContent
import ua.com.wl.presentation.Toolbared
import ua.com.wl.presentation.compose.zoom_helper.MutableZoomState
import ua.com.wl.presentation.compose.zoom_helper.ZoomableModifierFactory
import ua.com.wl.presentation.compose.zoom_helper.gesture_handler.TransformGestureHandler
import ua.com.wl.presentation.compose.zoom_helper.tap_handler.TapHandler
import ua.com.wl.presentation.toolbarContent

/**
 * An image (the "image" argument, drawn with the "saturation" argument) full screen: pinch and
 * double tap zoom it.
 */
class ImageFragment : BaseFragment(), Toolbared {

    /**
     * Held by the fragment rather than remembered in the composition, so it lives as long as the
     * fragment instance does.
     */
    val zoomState = MutableZoomState()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            val image = requireArguments().getString("image")
            // Defaults to 1, which ColorMatrix.setSaturation leaves unchanged; 0 would draw the
            // image in grey.
            val saturation = requireArguments().getFloat("saturation", 1f)
            setContent {
                // remember keeps one factory for the composition's life, so recomposition does not
                // rebuild the zoom handlers.
                val zoomable = remember { ZoomableModifierFactory(zoomState, TapHandler(), 1f..4f, TransformGestureHandler()) }
                AndroidView(
                    factory = { context ->
                        ImageView(context).apply {
                            // The filter is set before loading, so it applies to whatever Glide
                            // draws.
                            colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(saturation) })
                            Glide.with(this).load(image).into(this)
                        }
                    },
                    modifier = zoomable(Modifier.fillMaxSize()),
                )
            }
        }

    /**
     * Gives the toolbar a back icon whose click navigates up in this fragment's NavController.
     */
    override fun getToolbarContent(): ToolbarContent = toolbarContent {
        navigationIcon { R.drawable.ic_nav_back }
        navigationClickListener { View.OnClickListener { findNavController().navigateUp() } }
    }
}
