package com.melvelor.profile.ad

import androidx.compose.runtime.Composable
import com.melvelor.ads.admob.ContentMapping
import com.melvelor.data.AdZone

/**
 * The place of a profile's ad card. No ad network is served here (see README, "Stand-ins"), so the
 * slot stays empty; the zone and its content mapping are what an ad view would be handed.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun ProfileAdSlot(zone: AdZone, contentMapping: ContentMapping) = Unit
