/*
 * Runs with native graphics so that bitmaps are really drawn. Checks that the output is cropped to
 * the target size with transparent corners and an unchanged middle, that Size.ORIGINAL keeps the
 * input size, and that a negative radius is rejected.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.Color
import coil.size.Size
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RoundedCornersTransformationTest {

    @Test
    fun cropsToTheTargetSizeWithTransparentCorners() = runBlocking {
        val input = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // A 200 by 100 red bitmap into a 100 by 100 target, so the output is cut to the square.
        val output = RoundedCornersTransformation(20f).transform(input, Size(100, 100))

        assertEquals(100 to 100, output.width to output.height)
        // Pixel (0,0) lies outside the 20 px corner arc, so it is clear.
        assertEquals(Color.TRANSPARENT, output.getPixel(0, 0))
        assertEquals(Color.RED, output.getPixel(50, 50))
        // No radius and the original size leave the dimensions as they were.
        assertEquals(200 to 100, RoundedCornersTransformation().transform(input, Size.ORIGINAL).let { it.width to it.height })
    }

    @Test(expected = IllegalArgumentException::class)
    fun negativeRadiusIsRejected() {
        RoundedCornersTransformation(topLeftRadius = -1f)
    }
}
