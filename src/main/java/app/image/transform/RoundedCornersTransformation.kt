/*
 * Produces a copy of a bitmap clipped to a rectangle with its own radius per corner, for use as a
 * Coil transformation. transform first settles the output size: the original size, the exact
 * requested pixels, or the input scaled to fill the one pixel dimension given. It then paints the
 * input through a BitmapShader whose matrix scales it to fill and centres it. Last, it draws a
 * rounded path covering the whole canvas with that shader. The cache key, equals and hashCode all
 * derive from the four radii, so transformations with equal radii are interchangeable.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader

import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.size.isOriginal
import coil.transform.Transformation

import kotlin.math.roundToInt

/**
 * A [Transformation] that round the corners of an image.
 */
class RoundedCornersTransformation(
    private val topLeftRadius: Float = 0f,
    private val topRightRadius: Float = 0f,
    private val bottomLeftRadius: Float = 0f,
    private val bottomRightRadius: Float = 0f
) : Transformation {

    init {
        // A negative radius fails here with IllegalArgumentException, so every constructed
        // instance has radii of zero or more.
        require(
            topLeftRadius >= 0
                && topRightRadius >= 0
                && bottomLeftRadius >= 0
                && bottomRightRadius >= 0
        ) { "All radii must be >= 0." }
    }

    /**
     * Create a [RoundedCornersTransformation] with [radius] applied to all corners of
     * the bitmap.
     */
    constructor(radius: Float) : this(radius, radius, radius, radius)

    /**
     * The class name is included so the key differs from other transformations whose parameters
     * print the same way.
     */
    override val cacheKey = "${this::class.java.name}-" +
        "$topLeftRadius,$topRightRadius,$bottomLeftRadius,$bottomRightRadius"

    @Suppress("DuplicatedCode")
    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val (width, height) = if (size.isOriginal) {
            input.width to input.height
        } else {
            val dstWidth = (size.width as? Dimension.Pixels)?.px
            val dstHeight = (size.height as? Dimension.Pixels)?.px
            if (dstWidth != null && dstHeight != null) {
                dstWidth to dstHeight
            } else {
                // The missing dimension becomes Int.MIN_VALUE, so its ratio is hugely negative and
                // FILL takes the other one; e.g. input 200x100 with only width 50px gives
                // multiplier 0.25 and output 50x25.
                val multiplier = DecodeUtils.computeSizeMultiplier(
                    input.width,
                    input.height,
                    (size.width as? Dimension.Pixels)?.px ?: Int.MIN_VALUE,
                    (size.height as? Dimension.Pixels)?.px ?: Int.MIN_VALUE,
                    Scale.FILL
                )
                (input.width * multiplier).roundToInt() to (input.height * multiplier).roundToInt()
            }
        }

        // Falls back to ARGB_8888 when the input reports no config, which keeps an alpha channel
        // for the transparent corners.
        val output = Bitmap.createBitmap(width, height, input.config ?: Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output).apply {
            // Clearing to transparent leaves everything outside the rounded path see-through in
            // the result.
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        }

        // Draw the input bitmap.
        val matrix = Matrix().apply {
            // Scales the input to fill the output and centres it, so overflow on one axis is
            // cropped equally on both sides; e.g. input 200x100 into 100x100 gives multiplier 1.0,
            // dx -50 and dy 0.
            val multiplier = DecodeUtils.computeSizeMultiplier(input.width, input.height, width, height, Scale.FILL).toFloat()
            val dx = (width - input.width * multiplier) / 2
            val dy = (height - input.height * multiplier) / 2
            setTranslate(dx, dy)
            // preScale applies the scale before the translation, so dx and dy stay in output
            // pixels.
            preScale(multiplier, multiplier)
        }
        // CLAMP repeats edge pixels over any area that the scaled image does not cover.
        val shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }
        paint.shader = shader

        // Draw a rounded rectangle.
        val radii = floatArrayOf(
            topLeftRadius,
            topLeftRadius,

            topRightRadius,
            topRightRadius,

            bottomRightRadius,
            bottomRightRadius,

            bottomLeftRadius,
            bottomLeftRadius
        )
        val innerRect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val outerPath = Path().apply {
            // addRoundRect reads radii as x/y pairs clockwise from top-left, so each corner value
            // appears twice and bottom-right comes before bottom-left.
            addRoundRect(innerRect, radii, Path.Direction.CW)
        }
        canvas.drawPath(outerPath, paint)

        return output
    }

    /** @suppress */
    override fun equals(other: Any?) = this === other || other is RoundedCornersTransformation
        && topLeftRadius == other.topLeftRadius
        && topRightRadius == other.topRightRadius
        && bottomLeftRadius == other.bottomLeftRadius
        && bottomRightRadius == other.bottomRightRadius

    /** @suppress */
    override fun hashCode(): Int {
        // Combines the same four radii that equals compares, keeping hashCode consistent with
        // equals.
        var result = topLeftRadius.hashCode()
        result = 31 * result + topRightRadius.hashCode()
        result = 31 * result + bottomLeftRadius.hashCode()
        result = 31 * result + bottomRightRadius.hashCode()
        return result
    }
}
