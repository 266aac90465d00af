package com.melvelor.communities.prompt.data

import kotlinx.serialization.Serializable

/** A user's [answer] to a community's [prompt], shown on their zapping card. */
@Serializable
data class CommunityPrompt(val prompt: String? = null, val answer: String)
