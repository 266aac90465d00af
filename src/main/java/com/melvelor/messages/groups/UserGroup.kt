/*
 * Serializable models of the group chat API: the group itself, the texts of its screens, its
 * limits, and one participant. Fields with defaults may be missing from the JSON, while a group's
 * id, name and links are required, so decoding fails without them. The labels default to empty
 * strings, so screens get blanks rather than errors when the API leaves a text out.
 */
package com.melvelor.messages.groups

import com.melvelor.data.ImageAssets
import com.melvelor.data.MainLanguage
import kotlinx.serialization.Serializable

/** A group chat: its name, description and picture, and how many take part. */
@Serializable
data class UserGroup(
    val id: String,
    val name: String,
    val description: String = "",
    val picture: ImageAssets = ImageAssets(),
    val mainLanguage: MainLanguage? = null,
    val participantCount: Int = 0,
    val links: Links,
) {
    /**
     * The group's conversation url; a UserGroup can't be decoded without it.
     */
    @Serializable
    data class Links(val conversation: String)
}

/** The texts of the group screens, as the API gives them; `{count}` stands for a number. */
@Serializable
data class UserGroupLabels(
    val infoScreenTitle: String = "",
    val groupSubtitle: String = "",
    val addDescriptionButton: String = "",
    val descriptionCardTitle: String = "",
    val descriptionCardShowMoreButton: String = "",
    val descriptionCardShowLessButton: String = "",
    val shareLinkCardTitle: String = "",
    val shareLinkCardBody: String = "",
    val preferenceMuteTitle: String = "",
    val leaveGroupButton: String = "",
    val leaveGroupConfirmTitle: String = "",
    val leaveGroupConfirmButton: String = "",
    val leaveGroupCancelButton: String = "",
    val participantsCardTitle: String = "",
    val participantsCardAddButton: String = "",
    val participantsCardShowAllButton: String = "",
    val participantsListTitle: String = "",
    val participantsListSubtitle: String = "",
    val participantsListSearchHint: String = "",
    val invitationLinkLoadingTitle: String = "",
    val inviteLoadingTitle: String = "",
    val editScreenTitle: String = "",
    val editCancelButton: String = "",
    val editDoneButton: String = "",
    val editNameHint: String = "",
    val editDescriptionHint: String = "",
)

/**
 * Limits of the group screens as the API sends them; each is zero when left out, and nothing here
 * checks them.
 */
@Serializable
data class UserGroupOptions(
    val descriptionMaxLength: Int = 0,
    val maxInviteCount: Int = 0,
    val labels: UserGroupLabels = UserGroupLabels(),
)

/** A member of a group; [roleLabel] names an admin's role. */
@Serializable
data class UserGroupParticipant(
    val id: Long,
    val name: String,
    val assets: ImageAssets = ImageAssets(),
    val roleLabel: String? = null,
    val isCurrentUser: Boolean = false,
    val isAdmin: Boolean = false,
)
