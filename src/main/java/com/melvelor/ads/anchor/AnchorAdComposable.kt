/*
 * Hosts an AnchorAdView, set up for the given placement, inside Compose through the project's
 * AndroidView wrapper. In preview or inspection mode it draws a blue placeholder box labelled with
 * the view's name, and no AnchorAdView is built there.
 */
package com.melvelor.ads.anchor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.AndroidView

@Composable
fun AnchorAdComposable(placement: AnchorAdPlacement) {
    if (LocalInspectionMode.current) {
        FakePreview()
    } else {
        val context = LocalContext.current
        // The view is built and set up again only when the context or placement changes, so
        // recompositions otherwise reuse the same instance.
        val view = remember(context, placement) {
            AnchorAdView(context).apply {
                setup(placement)
            }
        }
        AndroidView(view)
    }
}

@Composable
private fun FakePreview() {
    // size(50.dp) fixes both dimensions first, so the later fillMaxWidth cannot widen the box past
    // 50 dp.
    Box(
        modifier = Modifier
            .size(50.dp)
            .fillMaxWidth()
            .background(Color.Blue),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "AnchorAdView",
            color = Color.White
        )
    }
}
