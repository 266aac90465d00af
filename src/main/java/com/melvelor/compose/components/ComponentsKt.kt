/*
 * Shows a horizontally scrolling lazy row inside a full-width box and, for EndFade, fades the
 * row's trailing edge to transparent. The box's graphics layer renders the row offscreen, then
 * drawWithContent draws the row and paints a black-to-transparent gradient over it with DstIn, so
 * the gradient only scales the row's own alpha. With NoFade the row is drawn unmasked. A public
 * wrapper exposes a private dark-gray, rounded, single-line text chip.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ClippedRowLayout(
    modifier: Modifier = Modifier,
    itemSpacing: Dp = 0.dp,
    behavior: FadeBehavior = FadeBehavior.EndFade(),
    content: LazyListScope.() -> Unit
) {
    // graphicsLayer sits outside drawWithContent in the chain, so both the row and the masking
    // rectangle are drawn into the same offscreen layer.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .graphicsLayer {
                applyFadeLayer(
                    this
                )
            }
            .drawWithContent { drawFadeGradient(behavior, this) },
        contentAlignment = Alignment.TopStart
    ) {
        // wrapContentSize at TopStart lets the row be narrower than the box and stay at its left
        // edge. The scroll state is remembered here, so callers cannot read or drive it.
        LazyRow(
            modifier = Modifier.wrapContentSize(Alignment.TopStart),
            state = rememberLazyListState(),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            content = content
        )
    }
}

// An alpha slightly below 1 forces an offscreen layer so the DstIn gradient only masks this content.
private fun applyFadeLayer(graphicsLayerScope: GraphicsLayerScope) {
    graphicsLayerScope.alpha = 0.99f
}

/**
 * DstIn keeps the pixels already drawn and multiplies their alpha by the brush. For example, a
 * percentage of 0.8 leaves the first 80% of the width opaque and ramps alpha from 1 to 0 across
 * the last 20%.
 */
private fun drawFadeGradient(behavior: FadeBehavior, contentDrawScope: ContentDrawScope) {

    // Children must be drawn before the mask, because DstIn only affects pixels that already exist
    // in the layer.
    contentDrawScope.drawContent()

    when (behavior) {
        // NoFade draws nothing extra, but the offscreen layer from applyFadeLayer is still
        // created.
        FadeBehavior.NoFade -> {}

        is FadeBehavior.EndFade -> {
            val gradientWidthPortion = behavior.percentage

            contentDrawScope.drawRect(
                brush = Brush.horizontalGradient(
                    0.0f to Color.Black,
                    gradientWidthPortion to Color.Black,
                    1.0f to Color.Transparent
                ),
                blendMode = BlendMode.DstIn
            )
        }
    }
}

@Composable
private fun TestChip(s: String) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(14.dp))
            .background(Color.DarkGray)
    ) {
        Text(
            modifier = Modifier.padding(4.dp),
            text = s,
            color = Color.White,
            maxLines = 1
        )
    }
}

@Composable
fun showTestChip(s: String) {
    TestChip(s)
}
