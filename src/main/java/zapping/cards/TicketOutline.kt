/*
 * Builds a closed pill outline with fully rounded ends and a pointed tail that breaks into the
 * bottom-right arc and reaches the corner of the bounding box. The path starts on the right edge
 * and passes through the bottom-right, bottom-left, top-left and top-right arcs before closing.
 * Each arc is drawn by addCornerArc on a circle of cornerRadius around one corner center.
 */
package zapping.cards

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.cos
import kotlin.math.sin

object TicketOutline : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        val path = Path()

        val width = size.width
        val height = size.height
        // Half the shorter side turns each end into a semicircle. For a 200 by 40 size the radius
        // is 20, which puts the left centers at x 20 and the right centers at x 180, with both the
        // top and bottom centers at y 20.
        val cornerRadius = minOf(width, height) / 2f

        val topLeft = Offset(cornerRadius, cornerRadius)
        val topRight = Offset(width - cornerRadius, cornerRadius)
        val bottomRight = Offset(width - cornerRadius, height - cornerRadius)
        val bottomLeft = Offset(cornerRadius, height - cornerRadius)

        path.moveTo(width, cornerRadius)
        path.lineTo(width, height - cornerRadius)

        // This arc stops at 32.5 degrees, and the later arc resumes at 57.5 degrees. That leaves a
        // 25-degree gap around 45 degrees, where the tail is spliced in.
        addCornerArc(
            path = path,
            center = bottomRight,
            radius = cornerRadius,
            startAngle = 0f,
            endAngle = 45f - (25f / 2f),
        )

        // Pointed tail reaching out to the bottom-right corner
        path.lineTo(width, height)

        val cutoutAngle = 45f
        val cutoutHalfWidth = 25f / 2f
        val cutoutPointX = (width - cornerRadius) + cornerRadius * cos(90 - (cutoutAngle + cutoutHalfWidth))
        val cutoutPointY = (height - cornerRadius) + cornerRadius * sin(90 - (cutoutAngle + cutoutHalfWidth))
        path.lineTo(cutoutPointX, cutoutPointY)

        addCornerArc(
            path = path,
            center = bottomRight,
            radius = cornerRadius,
            startAngle = 45f + cutoutHalfWidth,
            endAngle = 90f,
        )

        path.lineTo(cornerRadius, height)

        addCornerArc(
            path = path,
            center = bottomLeft,
            radius = cornerRadius,
            startAngle = 90f,
            endAngle = 180f,
        )

        path.lineTo(0f, height - cornerRadius)

        addCornerArc(
            path = path,
            center = topLeft,
            radius = cornerRadius,
            startAngle = 180f,
            endAngle = 270f,
        )

        path.lineTo(width - cornerRadius, 0f)

        addCornerArc(
            path = path,
            center = topRight,
            radius = cornerRadius,
            startAngle = 270f,
            endAngle = 360f,
        )

        path.lineTo(width, cornerRadius)
        path.close()

        return Outline.Generic(path)
    }
}

private fun addCornerArc(
    path: Path,
    center: Offset,
    radius: Float,
    startAngle: Float,
    endAngle: Float,
) {
    // Because forceMoveTo is false, arcTo first draws a straight line from the current point to
    // the arc start, so the path stays one continuous contour. The sweep is the end angle minus
    // the start angle, so callers pass an end angle greater than the start angle.
    path.arcTo(
        rect = Rect(
            Offset(center.x - radius, center.y - radius),
            Offset(center.x + radius, center.y + radius),
        ),
        startAngleDegrees = startAngle,
        sweepAngleDegrees = endAngle - startAngle,
        forceMoveTo = false,
    )
}
