package com.melvelor.zapping.view

import com.melvelor.data.BackendColor
import com.melvelor.icon.MelvelorIcon
import kotlinx.serialization.Serializable

/** A pill on a user's card that tells how they stand to the user, such as "Likes you". */
@Serializable
data class RelationshipLabel(
    val caption: String,
    val icon: MelvelorIcon? = null,
    val textColor: BackendColor? = null,
    val backgroundColor: BackendColor? = null,
)
