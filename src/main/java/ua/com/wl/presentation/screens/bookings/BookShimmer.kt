/*
 * Draws a loading placeholder for a booking card with Compose: a header row, a tall image block
 * overlapped by a floating card with two lines, then three detail rows and optional trailing
 * content. Each placeholder element is clipped to a shape, filled with the shimmer item color,
 * then handed the same shape through shimmer, so its outline matches the clip.
 */
package ua.com.wl.presentation.screens.bookings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ua.com.wl.delikat.R
import ua.com.wl.presentation.compose.utils.shimmer

/**
 * Because the function carries this opt-in marker, any caller must itself opt in to the
 * experimental Material 3 API or be annotated the same way.
 */
@ExperimentalMaterial3Api
@Composable
fun BookShimmer(
  modifier: Modifier = Modifier,
  content: (@Composable () -> Unit)? = null
) {
  val shimmerItemColor = colorResource(id = R.color.color_background_item_shimmer)
  val shape = RoundedCornerShape(10.dp)

  Column(
    modifier = modifier
      .fillMaxWidth()
      .background(colorResource(id = R.color.color_background_card_shimmer), shape),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.Start
  ) {
    Row(
      modifier = Modifier
        .padding(horizontal = 16.dp, vertical = 10.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Clip comes before background, so the rectangular fill is drawn inside the circle;
      // reversing the two would paint an unclipped square.
      Box(
        modifier = Modifier
          .clip(shape = CircleShape)
          .background(color = shimmerItemColor, shape = RectangleShape)
          .size(18.dp)
          .shimmer(CircleShape)
      )
      Box(
        modifier = Modifier
          .padding(start = 8.dp)
          .clip(shape)
          .background(shimmerItemColor, RectangleShape)
          .size(200.dp, 14.dp)
          .shimmer(shape)
      )
    }

    // Fixed 170dp stack: the 135dp block sits at the top and the card at the bottom, so they
    // overlap. The card is 16 + 2×(16 + 8) + 8 = 72dp tall plus 4dp padding on each side, spanning
    // 90–170dp, so its face covers about 94–135dp of the block.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(170.dp)
    ) {
      Box(
        modifier = Modifier
          .align(Alignment.TopCenter)
          .clip(shape = RectangleShape)
          .background(color = shimmerItemColor, shape = RectangleShape)
          .fillMaxWidth()
          .height(135.dp)
          .shimmer(RectangleShape)
      )

      Card(
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .padding(horizontal = 16.dp, vertical = 4.dp)
          .fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
          containerColor = colorResource(id = R.color.color_background_card_shimmer)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
      ) {
        Spacer(modifier = Modifier.height(16.dp))
        // Index 0 draws a 100dp line and index 1 a 200dp line, giving two bars of uneven length.
        repeat(2) { index ->
          Row(
            modifier = Modifier
              .padding(start = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
          ) {
            Box(
              modifier = Modifier
                .clip(shape = CircleShape)
                .background(shimmerItemColor, shape = RectangleShape)
                .size(16.dp)
                .shimmer(CircleShape)
            )

            Box(
              modifier = Modifier
                .padding(start = 4.dp)
                .clip(shape)
                .background(shimmerItemColor, RectangleShape)
                .size(if (index == 0) 100.dp else 200.dp, 14.dp)
                .shimmer(shape)
            )
          }
        }
        Spacer(modifier = Modifier.height(8.dp))
      }
    }

    Spacer(
      modifier = Modifier
        .height(16.dp)
    )

    // All three rows are identical: a 24dp circle, a 100dp bar, and a 50dp bar pushed to the right
    // edge.
    repeat(3) {
      Row(
        modifier = Modifier
          .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
          .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Box(
          modifier = Modifier
            .clip(shape = CircleShape)
            .background(color = shimmerItemColor, shape = RectangleShape)
            .size(24.dp)
            .shimmer(CircleShape)
        )

        Box(
          modifier = Modifier
            .padding(start = 8.dp)
            .clip(shape)
            .background(shimmerItemColor, RectangleShape)
            .size(100.dp, 14.dp)
            .shimmer(shape)
        )

        // The weighted spacer takes all remaining width, since the row fills the column, which
        // places the last bar at the end.
        Spacer(
          modifier = Modifier.weight(1f)
        )

        Box(
          modifier = Modifier
            .clip(shape)
            .background(shimmerItemColor, RectangleShape)
            .size(50.dp, 14.dp)
            .shimmer(shape)
        )
      }
    }

    Spacer(modifier = Modifier.height(8.dp))
    // Caller content goes below the placeholders; when it is null, nothing extra is drawn.
    content?.invoke()
  }
}
