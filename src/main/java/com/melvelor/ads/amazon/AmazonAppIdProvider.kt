package com.melvelor.ads.amazon

import com.melvelor.BuildFlavor
import javax.inject.Inject

class AmazonAppIdProvider @Inject constructor(
    private val buildFlavor: com.melvelor.BuildFlavor,
) {
    /**
     * The when has no else, so a new BuildFlavor fails to compile until it gets an id; Melvelor and
     * HuaweiMelvelor share one id.
     */
    fun getAppId(): String = when (buildFlavor) {
        BuildFlavor.Melvelor, BuildFlavor.HuaweiMelvelor -> "<AMAZON_APP_ID_MELVELOR>"
        BuildFlavor.Casual -> "<AMAZON_APP_ID_CASUAL>"
        BuildFlavor.Gay -> "<AMAZON_APP_ID_GAY>"
        BuildFlavor.Lesbian -> "<AMAZON_APP_ID_LESBIAN>"
        BuildFlavor.Mature -> "<AMAZON_APP_ID_MATURE>"
        BuildFlavor.Pink -> "<AMAZON_APP_ID_PINK>"
        BuildFlavor.Bloom -> "<AMAZON_APP_ID_BLOOM>"
    }
}
