/*
 * Models the sections of the edit list from JSON. Each section holds items whose concrete class is
 * chosen by the discriminator value named on each subtype and decoded through the sealed
 * SectionItem. Every kind except the verified and unsupported ones carries an optional action; the
 * kinds differ in what they display.
 */
package com.melvelor.profile.edit.data

import com.melvelor.data.PrinoZa
import com.melvelor.icon.IconWithText
import com.melvelor.icon.MelvelorIcon
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One titled group of the profile edit list. [key] is the title shown above the items, [title]
 * the explanation below it, and [coinsReward] the badge at the end of the title row.
 */
@Serializable
data class ProfileEditSection(
    val key: String,
    val title: String? = null,
    val coinsReward: IconWithText? = null,
    val items: List<SectionItem>,
) {
    /** A row of a section; an item with an [action][PrinoZa.PrinoZaOption] opens it on tap. */
    @Serializable
    sealed class SectionItem {
        /**
         * The discriminator "basic" selects this class: an icon and a title with an optional
         * value. Only title is non-null.
         */
        @Serializable
        @SerialName("basic")
        data class BasicSectionItem(
            val action: PrinoZa.PrinoZaOption?,
            val icon: MelvelorIcon?,
            val title: String,
            val value: String?,
        ) : SectionItem()

        /**
         * The discriminator "longText" selects this class: a single text value and a placeholder,
         * both nullable.
         */
        @Serializable

        @SerialName("longText")

        data class LongTextSectionItem(
            val action: PrinoZa.PrinoZaOption?,
            val value: String?,
            val placeholder: String?,
        ) : SectionItem()

        /**
         * The discriminator "pills" selects this class: a list of icon-and-text entries plus a
         * placeholder. The list itself is never null.
         */
        @Serializable

        @SerialName("pills")

        data class PillsSectionItem(
            val action: PrinoZa.PrinoZaOption?,
            val items: List<IconWithText>,
            val placeholder: String?,
        ) : SectionItem()

        /** A question with the user's answer; the labels and [deleteUrl] serve its edit/delete sheet. */
        @Serializable
        @SerialName("prompt")
        data class PromptSectionItem(
            val action: PrinoZa.PrinoZaOption?,
            val prompt: String?,
            val value: String?,
            val placeholder: String?,
            val editLabel: String? = null,
            val deleteLabel: String? = null,
            val deleteUrl: String? = null,
        ) : SectionItem()

        /**
         * The discriminator "verified" selects this class, which holds only a nullable title and
         * no action.
         */
        @Serializable

        @SerialName("verified")

        data class VerifiedItem(val title: String?) : SectionItem()

        /** An item kind this app version does not know; it is not drawn. */
        @Serializable
        data object UnsupportedItem : SectionItem()
    }
}
