/*
 * Checks three things: how a set of image sizes picks one for a requested size, how the set
 * serializes, and how crop coordinates become a Compose alignment. The assets are given out of
 * order, so selection cannot depend on the order in which they were added.
 */
package com.melvelor.data

import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ImageAssetsTest {

    private val small = ImageAsset("s", 100, 100)
    private val medium = ImageAsset("m", 200, 300)
    private val large = ImageAsset("l", 400, 600)
    private val assets = ImageAssets(large, small, medium)

    @Test
    fun picksSmallestAssetCoveringTheSizeElseLargestIfAllowed() {
        // 150×250: small (100×100) is too small on both sides, and medium (200×300) covers both
        // while being smaller than large.
        assertEquals(medium, assets.getAssetForSize(150, 250, true))
        // A request of 99.6 is met by the 100-wide asset; the fraction does not push it up to
        // medium.
        assertEquals(small, assets.getAssetForDp(99.6f))
        // Nothing is 500 wide; with the flag true the largest asset is returned, and with it false
        // nothing is.
        assertEquals(large, assets.getAssetForSize(500, 100, true))
        assertNull(assets.getAssetForSize(500, 100, false))
        // An empty set has no largest asset either, so the result is null even when allowed.
        assertNull(ImageAssets().getAssetForSize(1, 1, true))
    }

    @Test
    fun serializesAsBareListAndBack() {
        val json = Json.encodeToString(ImageAssetsSerializer(), ImageAssets(small))
        assertEquals("""[{"url":"s","width":100,"height":100}]""", json)
        // The custom serializer reads what the generated serializer writes, back into an equal
        // set.
        assertEquals(assets, Json.decodeFromString(ImageAssetsSerializer(), Json.encodeToString(ImageAssets.serializer(), assets)))
    }

    @Test
    fun cropMapsItsOffsetInTheFreeSpaceOntoBias() {
        // The numbers work out with left measured in 200 − 100 = 100 free pixels and top in 400 −
        // 100 = 300: 50/100 maps to bias 0, and 225/300 = 0.75 maps to 0.5.
        assertEquals(BiasAlignment(0f, 0.5f), CropCoords(100, 100, left = 50, top = 225).toAlignment(400, 200))
        // Left 150 is past the 100 free pixels and clamps to 1; top 0 maps to −1.
        assertEquals(BiasAlignment(1f, -1f), CropCoords(100, 100, left = 150, top = 0).toAlignment(400, 200))
        // A null left gives Center on both axes, even though top is set.
        assertEquals(Alignment.Center, CropCoords(100, 100, left = null, top = 0).toAlignment(400, 200))
    }
}
