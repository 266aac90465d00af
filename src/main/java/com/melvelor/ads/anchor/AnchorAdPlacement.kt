/*
 * Maps screens to banner zones.
 */
package com.melvelor.ads.anchor

import com.melvelor.data.AdZone

/** A screen's anchored banner and its MAX ad unit (the ids are the ad account's, not in this tree). */
enum class AnchorAdPlacement(val zone: AdZone) {
    /**
     * The provider "applovin" marks this zone for MAX.
     */
    Home(AdZone(id = "<MAX_AD_UNIT_HOME_BANNER>", provider = "applovin")),
}
