package com.melvelor.toast.api

import com.melvelor.data.ImageAssets
import com.melvelor.icon.MelvelorIcon
import kotlinx.serialization.Serializable

/** A rich toast as the backend sends it; a click opens [inAppUrl]. */
@Serializable
data class RichToastResponse(
    val text: String,
    val thumbnail: ImageAssets? = null,
    val icon: MelvelorIcon? = null,
    val clickIcon: MelvelorIcon? = null,
    val inAppUrl: String? = null,
)
