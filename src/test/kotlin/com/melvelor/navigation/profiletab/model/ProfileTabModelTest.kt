/*
 * Unit tests of the profile tab's model: decoding a response through MelvelorJson, and the cache
 * expiry rule. The decode test checks that each itemType maps to its item class. VERIFICATION and
 * MISSING_DATA items are read as plain default items. An unknown or missing itemType becomes
 * UnsupportedItem rather than failing the whole response.
 */
package com.melvelor.navigation.profiletab.model

import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.navigation.profiletab.model.ProfileTabResponse.ProfileTabItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfileTabModelTest {

    @Test
    fun itemsAreReadByTheirItemTypeAndUnknownOnesDoNotFailTheResponse() {
        val response = MelvelorJson.getInstance().decodeFromString(
            """{"header":{"title":"Ann"},"items":[
                {"itemType":"DEFAULT","title":"Settings","url":"pinkapp://settings"},
                {"itemType":"VERIFICATION","title":"Get verified"},
                {"itemType":"MISSING_DATA","title":"Add a photo"},
                {"itemType":"PROFILE_SCORE","title":"Score","message":"Add more","score":40},
                {"itemType":"INFO_CARD","title":"Hi","data":{"headerTitle":"NEW"}},
                {"itemType":"SOMETHING_NEW","title":"Later"},
                {"title":"No type"}
            ]}""",
            ProfileTabResponse::class,
        )
        // Items keep their input order, and fields absent from the JSON take their defaults, so
        // "Get verified" has no url.
        assertEquals(
            listOf(
                ProfileTabItem.DefaultItem(title = "Settings", url = "pinkapp://settings"),
                ProfileTabItem.DefaultItem(title = "Get verified"),
                ProfileTabItem.DefaultItem(title = "Add a photo"),
                ProfileTabItem.ProfileScoreItem("Score", "Add more", 40),
                ProfileTabItem.InfoCardItem(title = "Hi", data = ProfileTabItem.InfoCardItem.InfoCardData(headerTitle = "NEW")),
                ProfileTabItem.UnsupportedItem,
                ProfileTabItem.UnsupportedItem,
            ),
            response.items,
        )
    }

    @Test
    fun theTabExpiresAnHourAfterItWasLoaded() {
        val expiry = ProfileTabCacheExpiry()
        // Boundary check: 3,599,999 ms after loading is still fresh, while exactly 3,600,000 ms
        // (one hour) counts as expired.
        assertFalse(expiry.isExpired(loadedAtMillis = 1_000, nowMillis = 1_000 + 3_599_999))
        assertTrue(expiry.isExpired(loadedAtMillis = 1_000, nowMillis = 1_000 + 3_600_000))
    }
}
