/*
 * Blurs a bitmap with sliding-window means over packed ARGB ints. The pixels are copied out and
 * the result is written into a new mutable copy, so the input bitmap is left unchanged.
 */
package com.melvelor.coil.transform

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import coil.size.Size
import coil.transform.Transformation
import kotlin.math.roundToInt

/**
 * Blurs the loaded picture: three box blurs of [radius] pixels, which come close to a Gaussian
 * blur. Alpha is blurred with the colours.
 */
class BlurTransformation(private val radius: Float) : Transformation {

    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val r = radius.roundToInt()
        val width = input.width
        val height = input.height
        val pixels = IntArray(width * height)
        input.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(pixels.size)
        // Each round blurs rows from pixels into buffer, then columns from buffer back into
        // pixels, so after the third round the result is in pixels.
        repeat(3) {
            boxBlur(pixels, buffer, width, height, r, horizontal = true)
            boxBlur(buffer, pixels, width, height, r, horizontal = false)
        }
        val output = input.copy(Bitmap.Config.ARGB_8888, true)
        output.setPixels(pixels, 0, width, 0, 0, width, height)
        return output
    }

    /** Each output pixel is the mean of the 2r+1 pixels around it in one direction, edges clamped. */
    private fun boxBlur(src: IntArray, dst: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        // With r = 2 the window holds 5 pixels, and integer division drops the remainder: a
        // channel sum of 1274 gives 254.
        val count = 2 * r + 1
        for (line in 0 until lines) {
            fun at(i: Int): Int {
                val c = i.coerceIn(0, length - 1)
                return src[if (horizontal) line * width + c else c * width + line]
            }
            val sums = IntArray(4)
            // At position 0 the window reaches r pixels before the start; at clamps them to 0, so
            // the edge pixel counts r + 1 times.
            for (i in -r..r) add(sums, at(i), 1)
            for (i in 0 until length) {
                dst[if (horizontal) line * width + i else i * width + line] =
                    (sums[0] / count shl 24) or (sums[1] / count shl 16) or (sums[2] / count shl 8) or (sums[3] / count)
                // Then the window slides: the pixel at i + r + 1 comes in and the one at i - r
                // leaves, so each output costs the same whatever r is.
                add(sums, at(i + r + 1), 1)
                add(sums, at(i - r), -1)
            }
        }
    }

    private fun add(sums: IntArray, pixel: Int, sign: Int) {
        sums[0] += sign * (pixel ushr 24)
        sums[1] += sign * (pixel shr 16 and 0xFF)
        sums[2] += sign * (pixel shr 8 and 0xFF)
        sums[3] += sign * (pixel and 0xFF)
    }

    override fun equals(other: Any?) = other is BlurTransformation && other.radius == radius

    override fun hashCode() = radius.hashCode()

    companion object {
        @Composable
        fun rememberBlurTransformation(radius: Float): BlurTransformation = remember(radius) {
            BlurTransformation(radius)
        }
    }
}
