package com.melvelor.live.data

import com.melvelor.data.PrinoZa
import kotlinx.serialization.Serializable

/** What the user can do with a live event: sign up for it, or leave it once signed up. */
@Serializable
data class LiveEventActions(
    val register: PrinoZa.PrinoZaOption? = null,
    val unregister: PrinoZa.PrinoZaOption? = null,
)
