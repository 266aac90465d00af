/*
 * Groups of push notification services, plus a mapping from the relationship choice made during
 * sign-up.
 */
package com.melvelor.signup.notificationservices.data

import com.melvelor.signup.model.SignUpStepResponse

enum class NotificationServicesSet {
    DATING,
    FRIENDSHIP,
    ALL;

    companion object {
        /**
         * Friendship is checked first, so an item flagged both friendship and flirt gives
         * FRIENDSHIP; neither flag gives DATING.
         */
        fun fromNRelationshipItem(relationshipItem: SignUpStepResponse.RelationshipStepResponse.RelationshipItem) = when {
            relationshipItem.isFriendship -> FRIENDSHIP
            relationshipItem.isFlirt -> ALL
            else -> DATING
        }
    }
}
