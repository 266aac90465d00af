package C1

import com.melvelor.ads.admob.ContentMapping

/** What a fill request tells the ad network beside the zone: the content the ad shows next to. */
class AdRequest(val contentMapping: ContentMapping? = null)
