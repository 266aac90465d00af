/*
 * Describes the decoded profile tab. Properties with defaults may be missing from the JSON; the
 * others are required by their generated serializers. Items are decoded by
 * ProfileTabItemDeserializer into one of the sealed item types, and several of those types share
 * the same fields, differing only in which type is chosen.
 */
package com.melvelor.navigation.profiletab.model

import com.melvelor.data.BackendColor
import com.melvelor.data.ImageAssets
import com.melvelor.icon.MelvelorIcon
import kotlinx.serialization.Serializable

/**
 * The profile tab as the backend lays it out: the signed-in user's header, the items in order,
 * each naming its kind in `itemType`, and an optional toggle.
 */
@Serializable
data class ProfileTabResponse(
    val header: Header,
    val items: List<ProfileTabItem> = emptyList(),
    val toggle: ProfileToggle? = null,
) {

    /**
     * Only title is required; a header without an image decodes to empty image assets.
     */
    @Serializable
    data class Header(
        val image: ImageAssets = ImageAssets(emptyList()),
        val title: String,
        val body: String = "",
        val verified: Boolean = false,
    )

    /** A switch whose [url] is posted to flip it. */
    @Serializable
    data class ProfileToggle(
        val title: String,
        val checked: Boolean,
        val url: String,
    )

    /** A button the backend captions; tapping it opens [url]. */
    @Serializable
    data class ButtonOption(
        val caption: String? = null,
        val url: String? = null,
    )

    /**
     * Decoding is delegated to ProfileTabItemDeserializer rather than the default sealed-class
     * handling.
     */
    @Serializable(with = ProfileTabItemDeserializer::class)
    sealed interface ProfileTabItem {

        /**
         * DefaultItem, LocationItem and PromotionItem carry the same fields. Only title is
         * required, and a missing subtitle reads as an empty string.
         */
        @Serializable
        data class DefaultItem(
            val icon: MelvelorIcon? = null,
            val title: String,
            val subtitle: String = "",
            val url: String? = null,
        ) : ProfileTabItem

        @Serializable
        data class LocationItem(
            val icon: MelvelorIcon? = null,
            val title: String,
            val subtitle: String = "",
            val url: String? = null,
        ) : ProfileTabItem

        @Serializable
        data class PromotionItem(
            val icon: MelvelorIcon? = null,
            val title: String,
            val subtitle: String = "",
            val url: String? = null,
        ) : ProfileTabItem

        /**
         * title, message and score are all required, unlike the mostly optional fields of the
         * other items.
         */
        @Serializable
        data class ProfileScoreItem(
            val title: String,
            val message: String,
            val score: Int,
            val url: String? = null,
        ) : ProfileTabItem

        /**
         * Every field has a default, so an info card decodes even from an empty object.
         */
        @Serializable
        data class InfoCardItem(
            val icon: MelvelorIcon? = null,
            val title: String = "",
            val message: String = "",
            val url: String? = null,
            val data: InfoCardData = InfoCardData(),
        ) : ProfileTabItem {

            /**
             * Both fields are optional; the button's caption and url may each be null as well.
             */
            @Serializable
            data class InfoCardData(
                val headerTitle: String = "",
                val button: ButtonOption? = null,
            )
        }

        /**
         * data and its items list are required, though a single tile may have every field missing.
         */
        @Serializable
        data class HorizontalTilesItem(val data: HorizontalTilesData) : ProfileTabItem {

            @Serializable
            data class HorizontalTilesData(val items: List<Tile>) {

                /**
                 * A tile needs no field at all; an absent icon or badge is null.
                 */
                @Serializable
                data class Tile(
                    val icon: MelvelorIcon? = null,
                    val title: String = "",
                    val subtitle: String = "",
                    val badge: MelvelorIcon? = null,
                    val url: String? = null,
                )
            }
        }

        @Serializable
        data class PlanComparisonItem(val data: PlanComparisonData) : ProfileTabItem {

            /**
             * plans and tickIcon are required; selectedPlan falls back to 0 when missing.
             */
            @Serializable
            data class PlanComparisonData(
                val plans: List<Plan>,
                val tickIcon: MelvelorIcon,
                val selectedPlan: Int = 0,
            ) {

                /** [selectedColumn] is the column of [benefitsHeaderIcons] this plan stands for. */
                @Serializable
                data class Plan(
                    val name: String,
                    val icon: MelvelorIcon,
                    val accentColor: BackendColor? = null,
                    val benefitsHeaderTitle: String = "",
                    val benefitsHeaderIcons: List<MelvelorIcon?> = emptyList(),
                    val selectedColumn: Int = 0,
                    val benefits: List<Benefit> = emptyList(),
                    val buttonOption: ButtonOption? = null,
                    val url: String? = null,
                )

                /** One value per column of the plans' header icons. */
                @Serializable
                data class Benefit(val name: String, val values: List<Boolean>)
            }
        }

        /** An item of a kind this app does not know; the tab leaves it out. */
        @Serializable
        data object UnsupportedItem : ProfileTabItem
    }
}
