/*
 * Backend JSON for the deck decodes into ZappingResponse, and each item turns into a ZappingCard
 * through toCard, which picks the card kind from whichever field is set. Optional fields have
 * defaults, so an item may omit any of them; only Community.id and Upsell.title are required once
 * their object is present.
 */
package com.melvelor.zapping.model

import com.melvelor.communities.prompt.data.CommunityPrompt
import com.melvelor.data.ImageAssets
import com.melvelor.data.PrinoZa
import com.melvelor.data.User
import com.melvelor.icon.IconWithText
import com.melvelor.zapping.ZappingCard
import com.melvelor.zapping.view.RelationshipLabel
import kotlinx.serialization.Serializable

/** The next cards of the deck, as the backend's `zapping.pop` link answers. */
@Serializable
data class ZappingResponse(val items: List<ZappingItemResponse> = emptyList())

/** One card of the deck: the field it carries says its kind; kinds this app does not show are left out. */
@Serializable
data class ZappingItemResponse(
    val user: User? = null,
    val relationshipLabel: RelationshipLabel? = null,
    val communityPrompt: CommunityPrompt? = null,
    val question: String? = null,
    val url: String? = null,
    val streakCount: Int? = null,
    val streakItems: List<String> = emptyList(),
    val community: Community? = null,
    val upsell: Upsell? = null,
) {
    @Serializable
    data class Community(
        val id: Long,
        val title: String? = null,
        val description: String? = null,
        val cover: ImageAssets = ImageAssets(),
        val participants: List<ImageAssets> = emptyList(),
        val url: String? = null,
    )

    @Serializable
    data class Upsell(
        val title: String,
        val description: String? = null,
        val headerIcon: IconWithText = IconWithText(null),
        val secondaryText: String? = null,
        val imageAssets: ImageAssets? = null,
        val option: PrinoZa.PrinoZaOption? = null,
    )

    /**
     * The checks run in order and the first set field wins: an item with both user and question
     * becomes a UserCard and its question is ignored, and an item with none of the five gives
     * null.
     */
    fun toCard(): ZappingCard? = when {
        user != null -> ZappingCard.UserCard(user, relationshipLabel, communityPrompt)
        question != null -> ZappingCard.QuestionCard(question, url)
        /**
         * streakItems defaults to empty, so a streak with no items still makes a card; each string
         * is wrapped by the StreakItem constructor.
         */
        streakCount != null -> ZappingCard.DailyActivityRewardCard(streakCount, streakItems.map(ZappingCard.DailyActivityRewardCard::StreakItem))
        community != null -> ZappingCard.CommunityRecommendationCard(
            ZappingCard.CommunityRecommendationCard.Community(
                community.id, community.title, community.description, community.cover,
                community.participants.map(ZappingCard.CommunityRecommendationCard::Participant),
            ),
            community.url,
        )
        /**
         * with(upsell) lets the card's arguments read the upsell's own fields in order, title
         * first.
         */
        upsell != null -> with(upsell) { ZappingCard.UpsellCard(title, description, headerIcon, secondaryText, imageAssets, option) }
        else -> null
    }
}

/** The answer to a like: [match] when the other user liked first. */
data class LikeAnswer(val match: Boolean = false)
