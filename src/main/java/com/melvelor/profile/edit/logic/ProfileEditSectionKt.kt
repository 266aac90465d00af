/*
 * Extension helpers for profile-edit section items and progress: they read an item's optional
 * dialog action, check whether a pills item shows only placeholder text, and format or test the
 * progress. hasItemAction is derived from toDialogOption, so the two always agree on which items
 * are actionable.
 */
package com.melvelor.profile.edit.logic

import com.melvelor.data.PrinoZa
import com.melvelor.profile.edit.data.ProfileEditResponse
import com.melvelor.profile.edit.data.ProfileEditSection
import com.melvelor.profile.edit.data.ProfileEditSection.SectionItem.BasicSectionItem
import com.melvelor.profile.edit.data.ProfileEditSection.SectionItem.LongTextSectionItem
import com.melvelor.profile.edit.data.ProfileEditSection.SectionItem.PillsSectionItem
import com.melvelor.profile.edit.data.ProfileEditSection.SectionItem.PromptSectionItem
import com.melvelor.profile.edit.data.ProfileEditSection.SectionItem.UnsupportedItem
import com.melvelor.profile.edit.data.ProfileEditSection.SectionItem.VerifiedItem

val ProfileEditSection.SectionItem.hasItemAction: Boolean get() {
    return toDialogOption() != null
}

/**
 * The when lists every item type with no else branch; verified and unsupported items always map to
 * null.
 */
fun ProfileEditSection.SectionItem.toDialogOption(): PrinoZa.PrinoZaOption? {
    return when (this) {
        is BasicSectionItem -> action
        is LongTextSectionItem -> action
        is PillsSectionItem -> action
        is PromptSectionItem -> action
        is VerifiedItem -> null
        is UnsupportedItem -> null
    }
}

/**
 * True only when there are no items and the placeholder is neither null nor blank.
 */
val ProfileEditSection.SectionItem.PillsSectionItem.isPlaceholderOnly get() =
    items.isEmpty() && placeholder.isNullOrBlank().not()

/**
 * For example, a value of 40 becomes "40%".
 */
fun ProfileEditResponse.Progress.formatProgress(): String {
    return "$value%"
}

val ProfileEditResponse.Progress.hasProgressAction get(): Boolean {
    return action != null
}
