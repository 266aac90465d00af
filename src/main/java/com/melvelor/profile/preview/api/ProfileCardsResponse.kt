/*
 * Describes the profile payload, decoded with kotlinx.serialization: a user id, an ordered list of
 * cards and the contact bar. ProfileCard is a sealed, polymorphic class, so each card's JSON names
 * its kind and the subclass with the matching @SerialName decodes it along with its own data. Most
 * fields have defaults, so an absent field yields an empty list, null or false; fields without a
 * default must be present or decoding fails.
 */
package com.melvelor.profile.preview.api

import com.melvelor.data.AdZone
import com.melvelor.data.Badge
import com.melvelor.data.BackendColor
import com.melvelor.data.Photo
import com.melvelor.data.PrinoZa
import com.melvelor.icon.MelvelorIcon
import com.melvelor.profile.data.YourChances
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A user's profile as the backend lays it out: cards in order, and the contact bar below them. */
@Serializable
data class ProfileCardsResponse(
    val userId: Long? = null,
    val cards: List<ProfileCard> = emptyList(),
    val contactActions: ContactActions = ContactActions(),
) {
    /**
     * Every card has an optional title and subtitle; what else it carries depends on the subclass.
     */
    @Serializable
    sealed class ProfileCard {
        abstract val title: String?
        abstract val subtitle: String?

        @Serializable
        @SerialName("main")
        data class MainCard(
            override val title: String? = null,
            override val subtitle: String? = null,
            val data: Data,
        ) : ProfileCard() {
            // The main card's contents; only name is required, and an empty images list leaves the
            // card without a photo.
            @Serializable
            data class Data(
                val images: List<Photo> = emptyList(),
                val badge: Badge? = null,
                val name: String,
                val age: Int? = null,
                val location: String? = null,
                val icons: List<Icon> = emptyList(),
                val request: ChatRequest? = null,
                val previewCount: Int = 0,
                val popular: BackendColor? = null,
            ) {
                @Serializable
                data class Icon(val icon: MelvelorIcon, val action: PrinoZa.PrinoZaOption? = null)

                @Serializable
                data class ChatRequest(val text: String, val time: String, val action: PrinoZa.PrinoZaOption? = null)
            }
        }

        @Serializable
        @SerialName("text")
        data class TextCard(
            override val title: String? = null,
            override val subtitle: String? = null,
            val data: Data,
        ) : ProfileCard() {
            /**
             * The message is required; ProfileCards cuts it to a few lines unless the text cards
             * are expanded.
             */
            @Serializable
            data class Data(val message: String, val icon: MelvelorIcon? = null)
        }

        @Serializable
        @SerialName("ad")
        data class AdCard(
            override val title: String? = null,
            override val subtitle: String? = null,
            val data: Data,
        ) : ProfileCard() {
            /**
             * Holds only the ad zone, which ProfileCards turns into an ad slot through the
             * contentMapping it is given.
             */
            @Serializable
            data class Data(val zone: AdZone)
        }

        /**
         * Its action sits beside the data rather than inside it, and the unlock tap in
         * ProfileCards sends it.
         */
        @Serializable
        @SerialName("onlineStatus")
        data class OnlineStatusCard(
            override val title: String? = null,
            override val subtitle: String? = null,
            val action: PrinoZa.PrinoZaOption? = null,
            val data: Data,
        ) : ProfileCard() {
            @Serializable
            data class Data(val online: Boolean)
        }

        /**
         * Its data is the shared YourChances type, whose own title, when set, replaces the card's
         * title.
         */
        @Serializable
        @SerialName("yourChances")
        data class YourChancesCard(
            override val title: String? = null,
            override val subtitle: String? = null,
            val data: YourChances,
        ) : ProfileCard()

        /**
         * The badges sit directly on the card rather than under a data object.
         */
        @Serializable
        @SerialName("badges")
        data class BadgesCard(
            override val title: String? = null,
            override val subtitle: String? = null,
            val badges: List<Badge>,
        ) : ProfileCard()

        @Serializable
        @SerialName("community")
        data class CommunityCard(
            override val title: String? = null,
            override val subtitle: String? = null,
            val data: Data,
        ) : ProfileCard() {
            /**
             * Both fields are required, so a community card lacking either fails to decode.
             */
            @Serializable
            data class Data(val badge: Badge.ImageBadge, val subtitle: String)
        }

        @Serializable
        @SerialName("image")
        data class ImageCard(
            override val title: String? = null,
            override val subtitle: String? = null,
            val data: Data,
        ) : ProfileCard() {
            @Serializable
            data class Data(val image: Photo)
        }

        /**
         * The list may hold hidden actions; ProfileCards drops them before drawing.
         */
        @Serializable
        @SerialName("actions")
        data class ActionsCard(
            override val title: String? = null,
            override val subtitle: String? = null,
            val data: List<ProfileAction>,
        ) : ProfileCard()

        @Serializable
        @SerialName("gallery")
        data class GalleryCard(
            override val title: String? = null,
            override val subtitle: String? = null,
            val data: Data,
        ) : ProfileCard() {
            /**
             * images is required, and totalAmount defaults to 0 when absent.
             */
            @Serializable
            data class Data(val images: List<Photo>, val totalAmount: Int = 0)
        }
    }

    /** The like, dislike and chat buttons under the cards; each is left out when not offered. */
    @Serializable
    data class ContactActions(
        val conversation: ContactAction? = null,
        val like: ContactAction? = null,
        val dislike: ContactAction? = null,
    ) {
        /**
         * icon and action are required, and size defaults to Medium.
         */
        @Serializable
        data class ContactAction(
            val icon: MelvelorIcon,
            val action: PrinoZa.PrinoZaOption,
            val size: Size = Size.Medium,
        ) {
            enum class Size { Medium, Big }
        }
    }
}
