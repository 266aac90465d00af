/*
 * Decodes the data of the reactions sheet: each emoji with the users who gave it.
 */
package com.melvelor.messages.conversation.model

import com.melvelor.data.ImageAssets
import kotlinx.serialization.Serializable

/** Who gave which reaction to a message, as the reactions sheet lists them. */
@Serializable
data class DetailedMessageReactions(val reactions: List<Reaction> = emptyList()) {
    @Serializable
    data class Reaction(val emoji: String, val users: List<User>)

    /**
     * Only id and name are required; a missing avatar or links decode to their defaults.
     */
    @Serializable
    data class User(val id: Long, val name: String, val avatar: ImageAssets? = null, val links: Links = Links()) {
        @Serializable
        data class Links(val base: String? = null)
    }
}
