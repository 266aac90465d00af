/*
 * Hosts a ProfileAdView inside Compose at full width.
 */
package com.melvelor.profile.ad

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.melvelor.ads.admob.ContentMapping
import com.melvelor.data.AdZone

/** The place of a profile's ad card: a [ProfileAdView] for the card's zone. */
@Composable
fun ProfileAdSlot(zone: AdZone, contentMapping: ContentMapping?) {
    // The factory runs once when the view is created, so a later change of zone or mapping does
    // not call setup again.
    AndroidView(
        factory = { context -> ProfileAdView(context).apply { setup(zone, contentMapping) } },
        modifier = Modifier.fillMaxWidth(),
    )
}
