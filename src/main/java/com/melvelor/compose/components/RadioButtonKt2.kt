/*
 * Draws a radio button on a Canvas as an outlined ring and an inner filled dot. The dot's radius
 * animates between 0 and half of DotSize whenever selected changes. Both shapes share one color,
 * picked from RadioButtonColors by the enabled and selected flags; the default colors come from
 * AppTheme. Click handling, the ripple, the RadioButton semantics role and the minimum touch size
 * are added only when onClick is non-null, so with a null onClick the button is display-only.
 */
package com.melvelor.compose.components

import app.compose.theme.AppTheme
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * Diameter of the selected dot; the animation targets half of it, 7dp.
 */
private val DotSize = 14.dp
private const val AnimationDuration = 100
/**
 * Radius of the unbounded ripple, larger than the 10dp radius of the drawn ring.
 */
private val RadiusSize = 24.dp
private val PaddingSize = 3.dp
private val StrokeWidth = 1.dp
private val ButtonSize = 20.dp

@Composable
fun RadioButton(
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: RadioButtonColors = RadioButtonDefaults.colors(
        selectedColor = AppTheme.colors.primary,
        unselectedColor = AppTheme.colors.onSurface,
        disabledSelectedColor = AppTheme.colors.onSurface,
        disabledUnselectedColor = AppTheme.colors.onSurface,
    ),
) {
    // Tweens over AnimationDuration milliseconds toward 7dp when selected and toward 0dp when not.
    val dotRadius by animateDpAsState(
        targetValue = if (selected) DotSize / 2 else 0.dp,
        animationSpec = tween(durationMillis = AnimationDuration),
        label = "Radio Button animation",
    )

    // The four branches cover every enabled/selected combination; the else case is disabled and
    // unselected.
    val radioColor = when {
        enabled && selected -> colors.selectedColor
        enabled && !selected -> colors.unselectedColor
        !enabled && selected -> colors.disabledSelectedColor
        else -> colors.disabledUnselectedColor
    }

    val selectableModifier =
        if (onClick != null) {
            Modifier.selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = RadiusSize),
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick,
            )
        } else {
            Modifier
        }

    // The caller's modifier comes first. wrapContentSize centers the padded 20dp drawing area,
    // 26dp in total, inside any larger minimum touch area.
    Canvas(
        modifier
            .then(if (onClick != null) Modifier.minimumInteractiveComponentSize() else Modifier)
            .then(selectableModifier)
            .wrapContentSize(Alignment.Center)
            .padding(PaddingSize)
            .size(ButtonSize),
    ) {
        val strokeWidth = StrokeWidth.toPx()
        // The stroke is centered on the circle's path, so half the stroke width is subtracted to
        // keep the ring inside the canvas. At a density of 2, the radius is 20px minus 1px, so the
        // outer edge lands at 20px.
        val radius = ButtonSize / 2

        drawCircle(
            color = radioColor,
            radius = radius.toPx() - strokeWidth / 2,
            style = Stroke(strokeWidth),
        )

        // Drawing is skipped once the animation reaches 0. At full size the dot's radius is 7dp
        // minus 0.5dp, or 6.5dp.
        if (dotRadius > 0.dp) {
            drawCircle(color = radioColor, radius = dotRadius.toPx() - strokeWidth / 2, style = Fill)
        }
    }
}
