package com.melvelor.profile.edit.data

import com.melvelor.data.PrinoZa
import com.melvelor.icon.IconWithText
import com.melvelor.icon.MelvelorIcon

/**
 * One titled group of the profile edit list. [key] is the title shown above the items, [title]
 * the explanation below it, and [coinsReward] the badge at the end of the title row.
 */
data class ProfileEditSection(
    val key: String,
    val title: String? = null,
    val coinsReward: IconWithText? = null,
    val items: List<SectionItem>,
) {
    /** A row of a section; an item with an [action][PrinoZa.PrinoZaOption] opens it on tap. */
    sealed class SectionItem {
        data class BasicSectionItem(
            val action: PrinoZa.PrinoZaOption?,
            val icon: MelvelorIcon?,
            val title: String,
            val value: String?,
        ) : SectionItem()

        data class LongTextSectionItem(
            val action: PrinoZa.PrinoZaOption?,
            val value: String?,
            val placeholder: String?,
        ) : SectionItem()

        data class PillsSectionItem(
            val action: PrinoZa.PrinoZaOption?,
            val items: List<IconWithText>,
            val placeholder: String?,
        ) : SectionItem()

        /** A question with the user's answer; the labels and [deleteUrl] serve its edit/delete sheet. */
        data class PromptSectionItem(
            val action: PrinoZa.PrinoZaOption?,
            val prompt: String?,
            val value: String?,
            val placeholder: String?,
            val editLabel: String? = null,
            val deleteLabel: String? = null,
            val deleteUrl: String? = null,
        ) : SectionItem()

        data class VerifiedItem(val title: String?) : SectionItem()

        /** An item kind this app version does not know; it is not drawn. */
        data object UnsupportedItem : SectionItem()
    }
}
