package com.melvelor.messages.conversation.api

import com.melvelor.data.ImageAssets
import kotlinx.serialization.Serializable

/** A link a message carries, with the preview the API made of it. */
@Serializable
data class MessageAttachment(
    val title: String,
    val url: String,
    val images: ImageAssets? = null,
    val iconUrl: String? = null,
)
