/*
 * Decoding model of the communities tab. Each card is decoded by the serializer at the end, which
 * reads the object's type and picks one concrete class. The four user-list kinds share one data
 * shape, and unknown kinds decode as UnsupportedCard instead of failing. Fields with defaults may
 * be missing from the JSON; the others are required, and any missing one fails the whole tab.
 */
package com.melvelor.communities.tab.data

import com.melvelor.data.BackendColor
import com.melvelor.data.ImageAssets
import com.melvelor.data.MainLanguage
import com.melvelor.data.PrinoZa
import com.melvelor.icon.MelvelorIcon
import com.melvelor.live.data.LiveEventActions
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The communities tab: its sections, each with a title and its cards. */
@Serializable
data class CommunitiesTabResponse(val sections: List<CommunitiesTabSection> = emptyList()) {
    /**
     * Every field has a default, so an empty object decodes as a section with no title and no
     * cards.
     */
    @Serializable
    data class CommunitiesTabSection(
        val title: String? = null,
        val titleIcon: MelvelorIcon? = null,
        val header: String? = null,
        val action: PrinoZa.PrinoZaOption? = null,
        val cards: List<CommunitiesTabCard> = emptyList(),
    )
}

/** A card of the communities tab; its `type` says which, and a type this app does not know is [UnsupportedCard]. */
@Serializable(with = CommunitiesTabCardSerializer::class)
sealed class CommunitiesTabCard {
    /**
     * Required by every card, UnsupportedCard included, so an unknown card without an id still
     * fails decoding of the whole response.
     */
    abstract val id: String
    abstract val cardTitle: String?
    abstract val cardSubtitle: String?
}

/** Users with one action each, such as "Say hi". */
@Serializable
data class UserListCard(
    override val id: String,
    override val cardTitle: String? = null,
    override val cardSubtitle: String? = null,
    val data: Data,
) : CommunitiesTabCard() {
    /**
     * Also the data of the horizontal, detailed, assistant and friends cards, so all five read the
     * same users array.
     */
    @Serializable
    data class Data(val users: List<User> = emptyList()) {
        /**
         * Only id and name are required; the user's id is a number, while the card's id is text.
         */
        @Serializable
        data class User(
            val id: Long,
            val name: String,
            val subtitle: String = "",
            val image: ImageAssets = ImageAssets(),
            val action: PrinoZa.PrinoZaOption = PrinoZa.PrinoZaOption(),
        )
    }
}

/** The same users in a row. */
@Serializable
data class HorizontalUserListCard(
    override val id: String,
    override val cardTitle: String? = null,
    override val cardSubtitle: String? = null,
    val data: UserListCard.Data,
) : CommunitiesTabCard()

/** A row of users with their names and subtitles under the pictures. */
@Serializable
data class HorizontalUserListDetailedCard(
    override val id: String,
    override val cardTitle: String? = null,
    override val cardSubtitle: String? = null,
    val data: UserListCard.Data,
) : CommunitiesTabCard()

/** Users the backend's assistant suggests. */
@Serializable
data class AiUserListCard(
    override val id: String,
    override val cardTitle: String? = null,
    override val cardSubtitle: String? = null,
    val data: UserListCard.Data,
) : CommunitiesTabCard()

/** The user's friends; a tap offers to show the profile or write. */
@Serializable
data class FriendsCard(
    override val id: String,
    override val cardTitle: String? = null,
    override val cardSubtitle: String? = null,
    val data: UserListCard.Data,
) : CommunitiesTabCard()

/** One button. */
@Serializable
data class ButtonCard(
    override val id: String,
    override val cardTitle: String? = null,
    override val cardSubtitle: String? = null,
    val action: PrinoZa.PrinoZaOption,
) : CommunitiesTabCard()

/** The coming live events. */
@Serializable
data class EventListCard(
    override val id: String,
    override val cardTitle: String? = null,
    override val cardSubtitle: String? = null,
    val data: Data,
) : CommunitiesTabCard() {
    /**
     * An empty events array, or none at all, gives a card with no events.
     */
    @Serializable
    data class Data(val events: List<Event> = emptyList()) {
        /**
         * Only id and name are required; a missing userStatus reads as not registered.
         */
        @Serializable
        data class Event(
            val id: String,
            val name: String,
            val text: String = "",
            val subtitle: String = "",
            val image: ImageAssets = ImageAssets(),
            val url: String? = null,
            val currentAction: PrinoZa.PrinoZaOption? = null,
            val actions: LiveEventActions = LiveEventActions(),
            val userStatus: UserStatus = UserStatus(),
        ) {
            @Serializable
            data class UserStatus(val isRegistered: Boolean = false)
        }
    }
}

/** Communities to open. */
@Serializable
data class CommunityListCard(
    override val id: String,
    override val cardTitle: String? = null,
    override val cardSubtitle: String? = null,
    val data: Data,
) : CommunitiesTabCard() {
    /**
     * CommunitiesListActivity decodes this same shape directly from links.communities.list.
     */
    @Serializable
    data class Data(val items: List<CommunityCard> = emptyList())

    /**
     * Only title is required. CommunitiesListActivity opens the preview when id is present and
     * otherwise the url, so a card with neither does nothing when tapped.
     */
    @Serializable
    data class CommunityCard(
        val title: String,
        val subtitle: String = "",
        val url: String? = null,
        val backgroundImage: ImageAssets? = null,
        val users: Users = Users(),
        val mainLanguage: MainLanguage? = null,
        val id: Long? = null,
    ) {
        @Serializable
        data class Users(val countLabelPrimary: String? = null, val avatars: List<ImageAssets> = emptyList())
    }
}

/** What happens in the user's communities, the newest first. */
@Serializable
data class FeedCard(
    override val id: String,
    override val cardTitle: String? = null,
    override val cardSubtitle: String? = null,
    val data: Data,
) : CommunitiesTabCard() {
    /**
     * When the server omits them, collapsedCount is 3 and expandedCount is 10.
     */
    @Serializable
    data class Data(
        val header: String? = null,
        val items: List<FeedCardItem> = emptyList(),
        val collapsedCount: Int = 3,
        val expandedCount: Int = 10,
        val expandButtonText: String? = null,
        val collapseButtonText: String? = null,
    )

    /**
     * Only id is required.
     */
    @Serializable
    data class FeedCardItem(
        val id: String,
        val header: String = "",
        val body: String = "",
        val image: ImageAssets = ImageAssets(),
        val headerColor: BackendColor? = null,
        /** Seconds since the epoch. */
        val date: Long? = null,
        val url: String? = null,
    )
}

/** A card of a kind this app does not know: it shows nothing. */
@Serializable
data class UnsupportedCard(
    override val id: String,
    override val cardTitle: String? = null,
    override val cardSubtitle: String? = null,
) : CommunitiesTabCard()

/**
 * Picks the concrete serializer from the card's JSON before decoding it; the chosen serializer
 * then reads the whole object.
 */
object CommunitiesTabCardSerializer : JsonContentPolymorphicSerializer<CommunitiesTabCard>(CommunitiesTabCard::class) {
    /**
     * Matching is exact and case-sensitive. type userList gives UserListCard, while UserList, a
     * missing type, or a JSON null (read as the text null) all give UnsupportedCard. A card that
     * isn't a JSON object, or a type that isn't a primitive, makes jsonObject or jsonPrimitive
     * throw.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<CommunitiesTabCard> =
        when (element.jsonObject["type"]?.jsonPrimitive?.content) {
            "userList" -> UserListCard.serializer()
            "horizontalUserList" -> HorizontalUserListCard.serializer()
            "horizontalUserListDetailed" -> HorizontalUserListDetailedCard.serializer()
            "aiUserList" -> AiUserListCard.serializer()
            "friends" -> FriendsCard.serializer()
            "button" -> ButtonCard.serializer()
            "eventList" -> EventListCard.serializer()
            "communityList" -> CommunityListCard.serializer()
            "feed" -> FeedCard.serializer()
            else -> UnsupportedCard.serializer()
        }
}
