/*
 * Lays a tap layer over a card as three side-by-side strips: a left strip calling onLeftClicked, a
 * middle dead band that ignores taps, and a right strip calling onRightClicked. Strip widths come
 * from the carouselTap weights. Both configs default to values read once from the injected
 * ZappingGestureStateHolder, or to fresh defaults in inspection mode. When showClickableAreas is
 * set, the tap strips are tinted so their bounds show.
 */
package com.melvelor.profile.preview.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import com.melvelor.compose.utils.clickableWhen
import com.melvelor.compose.utils.inject
import com.melvelor.zapping.domain.ZappingGestureStateHolder
import com.melvelor.zapping.model.ZappingGestureConfig
import zapping.ZappingOverlayConfig

@Composable
fun MainCardClickableOverlay(
    onLeftClicked: () -> Unit,
    onRightClicked: () -> Unit,
    config: ZappingGestureConfig = rememberGestureConfig(),
    overlayConfig: ZappingOverlayConfig = rememberOverlayConfig(),
) {
    // Row weights split the width in proportion. Values of 0.3, 0.4 and 0.3 give strips of 30%,
    // 40% and 30% of the card width.
    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            weightedModifier(Modifier.fillMaxHeight(), this, config.carouselTap.previousPhoto)
                .backgroundIf(
                    overlayConfig.showClickableAreas,
                    overlayConfig.clickableAreaLeftColor
                )
                .clickableWhen(onClick = onLeftClicked),
        )

        Box(
            modifier = weightedModifier(Modifier.fillMaxHeight(), this, config.carouselTap.deadBand),
        )

        Box(
            modifier = weightedModifier(Modifier.fillMaxHeight(), this, config.carouselTap.nextPhoto)
                .backgroundIf(
                    overlayConfig.showClickableAreas,
                    overlayConfig.clickableAreaRightColor
                )
                .clickableWhen(onClick = onRightClicked),
        )
    }
}

// Weights outside (0, 1] leave the modifier unweighted.
private fun weightedModifier(modifier : Modifier, scope: RowScope, weight: Float) =
    if (weight > 0f && weight <= 1f) {
        // weight exists only inside RowScope, which is why the caller passes its scope in.
        with (scope) { modifier.weight(weight) }
    } else {
        modifier
    }

/**
 * The tint is applied before clickableWhen in the chain, so it paints exactly the strip's own tap
 * area.
 */
private fun Modifier.backgroundIf(show: Boolean, color: Color) = if (show) {
    background(color = color)
} else {
    this
}

// Falls back to the default config in inspection mode.
@Composable
private fun rememberGestureConfig(): ZappingGestureConfig {
    val inspectionMode = LocalInspectionMode.current
    if (inspectionMode) return ZappingGestureConfig()

    // remember has no keys, so the config is read once when this call first enters composition.
    // Later changes in the holder are not picked up until it leaves and re-enters composition.
    return inject<ZappingGestureStateHolder> { zappingConfigRepository }.let {
        remember { it.gestureConfig }
    }
}

// Falls back to the default config in inspection mode.
@Composable
private fun rememberOverlayConfig(): ZappingOverlayConfig {
    val inspectionMode = LocalInspectionMode.current
    if (inspectionMode) return ZappingOverlayConfig()

    return inject<ZappingGestureStateHolder> { zappingConfigRepository }.let {
        // This is cached the same way, so toggling showClickableAreas in the holder does not
        // affect an overlay that is already shown.
        remember { it.getGestureState() }
    }
}
