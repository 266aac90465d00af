/*
 * Models every kind of card the deck can show as one sealed type, so the view model can pick out
 * kinds with safe casts. Only UserCard carries the user whose id votes and profile openings are
 * sent with.
 */
package com.melvelor.zapping

import com.melvelor.communities.prompt.data.CommunityPrompt
import com.melvelor.data.AdZone
import com.melvelor.data.ImageAssets
import com.melvelor.data.PrinoZa
import com.melvelor.icon.IconWithText
import com.melvelor.zapping.view.RelationshipLabel
import com.melvelor.data.User

/** A card of the zapping deck. */
sealed class ZappingCard {
    /**
     * The only kind that ZappingCardIds maps to an id, so voting on any other card sends nothing
     * to the backend.
     */
    data class UserCard(
        val user: User,
        val relationshipLabel: RelationshipLabel? = null,
        val communityPrompt: CommunityPrompt? = null,
    ) : ZappingCard()

    /** A question to the user, shown as a card of its own; [url] opens where the user answers it. */
    data class QuestionCard(val title: String, val url: String? = null) : ZappingCard()

    /** An offer of a subscription; [option] is what its button does. */
    data class UpsellCard(
        val title: String,
        val description: String? = null,
        val headerIcon: IconWithText = IconWithText(null),
        val secondaryText: String? = null,
        val imageAssets: ImageAssets? = null,
        val option: PrinoZa.PrinoZaOption? = null,
    ) : ZappingCard()

    /** An ad shown in the deck, in the place [zone] names. */
    data class AdCard(val zone: AdZone) : ZappingCard()

    /** A community the user may like to join, with some of its members. */
    data class CommunityRecommendationCard(val community: Community, val url: String? = null) : ZappingCard() {
        /**
         * Optional fields default to null, the cover to empty ImageAssets and participants to an
         * empty list.
         */
        data class Community(
            val id: Long,
            val title: String? = null,
            val description: String? = null,
            val cover: ImageAssets = ImageAssets(),
            val participants: List<Participant> = emptyList(),
        )

        /**
         * Only the participant's images are kept, with no id or name.
         */
        data class Participant(val assets: ImageAssets)
    }

    /** The days in a row the user came back, and the reward each day of the streak brings. */
    data class DailyActivityRewardCard(val streakCount: Int, val streakItems: List<StreakItem>) : ZappingCard() {
        data class StreakItem(val title: String)
    }
}
