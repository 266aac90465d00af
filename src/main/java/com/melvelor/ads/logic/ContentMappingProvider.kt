/*
 * This is a single-method interface, so a lambda can supply it; a null result gives the zone no
 * mapping.
 */
package com.melvelor.ads.logic

import com.melvelor.ads.admob.ContentMapping
import com.melvelor.data.AdZone

/** What an ad in [AdZone] is about, for the ad network's content matching. */
fun interface ContentMappingProvider {
    fun createContentMapping(adZone: AdZone): ContentMapping?
}
