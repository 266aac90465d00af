/*
 * Test and preview fixtures that build user-group models with placeholder text, random cover
 * images and permissive defaults. info() is the top entry point: it calls createUserGroupInfo,
 * which builds a UserGroup, participant permissions, options (holding createLabels) and
 * preferences. info() then adds a list of participants. Every avatar or cover comes from
 * randomCover, so two calls with the same arguments still give different images. No state is kept
 * between calls except the shared Random.
 */
package com.melvelor.messages.groups

import app.groups.info.UserGroupInfo
import com.melvelor.data.MainLanguage
import com.melvelor.data.createImageAssets
import com.melvelor.messages.groups.info.GroupChatInfoState
import com.melvelor.messages.groups.info.logic.GetUserGroupInfo
import com.melvelor.messages.groups.invite.GroupChatInviteUsersState
import com.melvelor.messages.groups.permissions.UserGroupPermissions
import kotlin.random.Random

object UserGroupFixtures {

    /**
     * The preferences built inside createUserGroupInfo are replaced through copy, so
     * hasPushNotifications takes effect here. firstPartnerLanguage becomes the group language, and
     * the range 0L..20 yields 21 participants with ids 0 through 20.
     */
    fun info(
        hasPushNotifications: Boolean = false,
        hasImage: Boolean = false,
        firstPartnerLanguage: MainLanguage? = null
    ): GroupChatInfoState.Info = GroupChatInfoState.Info(
        groupInfo = createUserGroupInfo(
            hasImage = hasImage,
            language = firstPartnerLanguage
        ).copy(preferences = createPreferences(hasPushNotifications)),
        memberships = (0L..20).map { createParticipant(it) }
    )

    /**
     * The index is ignored, so every call returns the same text.
     */
    private fun lorem(i: Int): CharSequence = "lorem"

    /**
     * Random.nextInt(10, 1000) excludes its upper bound, so the id falls in 10..999. The result
     * changes on each call, so output built from it is not repeatable.
     */
    private fun randomCover() = Random.nextInt(10, 1000).let {
        "https://picsum.photos/id/$it/500".createImageAssets()
    }

    /**
     * The name is derived from the id (id 3 gives "User 3"), and isDivider is always false.
     */
    fun createInviteUser(
        id: Long,
        isSelected: Boolean,
        isDisabled: Boolean
    ): GroupChatInviteUsersState.Loaded.User = GroupChatInviteUsersState.Loaded.User(
        id = id,
        name = "User $id",
        avatar = randomCover(),
        isDivider = false,
        isSelected = isSelected,
        isDisabled = isDisabled,
    )

    /**
     * The description joins 101 copies of the lorem text with joinToString's default ", "
     * separator: 101 × 5 + 100 × 2 = 705 characters. lines is used as userCount, and
     * createUserGroupInfo never passes it, so it stays 12 there.
     */
    fun createUserGroup(
        id: String = "id",
        language: MainLanguage? = null,
        lines: Int = 12
    ) = UserGroup(
        id = id,
        name = "name",
        description = (0..100).joinToString { lorem(it) },
        language = language,
        avatar = randomCover(),
        userCount = lines,
        links = UserGroup.Links("https://conversation.url")
    )

    /**
     * All four permission flags default to true. groupImage is set only when hasImage is true, and
     * hasMoreMembers is always false.
     */
    fun createUserGroupInfo(
        groupId: String = "id",
        isGroupAdmin: Boolean = true,
        mayAddAdmin: Boolean = true,
        mayRemoveAdmin: Boolean = true,
        mayInviteMembers: Boolean = true,
        hasImage: Boolean = false,
        language: MainLanguage? = null
    ) = UserGroupInfo(
        group = createUserGroup(groupId, language),
        participantPermissions = createParticipantPermissions(
            isGroupAdmin,
            mayAddAdmin,
            mayRemoveAdmin,
            mayInviteMembers,
        ),
        options = createOptions(),
        preferences = createPreferences(),
        hasMoreMembers = false,
        groupImage = if (hasImage) randomCover() else null
    )

    fun createParticipantPermissions(
        isGroupAdmin: Boolean = true,
        mayAddAdmin: Boolean = true,
        mayRemoveAdmin: Boolean = true,
        mayInviteMembers: Boolean = true
    ) = UserGroupPermissions.ParticipantPermissions(
        isGroupAdmin = isGroupAdmin,
        mayAddAdmin = mayAddAdmin,
        mayRemoveAdmin = mayRemoveAdmin,
        mayInviteMembers = mayInviteMembers
    )

    /**
     * The {count} placeholders are left as literal text for the consuming screen to fill in.
     */
    fun createLabels(
    ) = UserGroupLabels(
        title = "Group info",
        subtitle = "{count} participants",
        mute = "Mute",
        newWaitInitiated = "Share an invite link",
        newInitiated = "Invite your friends to join!",
        newWaitReceived = "We are preparing your invitation…",
        descriptionTitle = "Description",
        descriptionPlaceholder = "Add group description",
        collapse = "Show less",
        expand = "Show more",
        participantsTitle = "Participants",
        addParticipants = "Add participants",
        more = "See All ({count} more)",
        editTitle = "Edit group",
        editDescriptionHeader = "Group Description",
        editDescriptionCancel = "Cancel",
        editDescriptionDone = "Done",
        editPhoto = "Set New Photo",
        imageTitle = "All Participants",
        imageClose = "Close",
        imageSubtitle = "{count} participants",
        exit = "Exit group",
        exitConfirm = "Are you sure you want to exit the group?",
        exitOk = "Exit",
        exitCancel = "Cancel",
        createCancel = "Cancel",
        createTitle = "New Group",
        createAction = "Create",
        createPhoto = "Group name",
        createContent = "Please provide a group name",
        createHint = "This group name will appear in group info.",
        createSubject = "Group name",
        createBody = "Group description",
        createBodyHint = "The group description is visible to participants of this group and people invited to this group.",
        inviteTitle = "Add Participants",
        inviteModalOk = "Add",
        inviteModalSearch = "Search",
        inviteModalCancel = "Cancel",
        inviteModalOngoing = "Adding participants…",
        manageShowProfile = "Show profile",
        manageRemoveFromGroup = "Remove from group",
        manageMakeAdmin = "Make group admin",
        manageRemoveAdmin = "Dismiss as admin",
        manageModalTitle = "Manage user",
        manageModalOk = "Exit group"
    )

    /**
     * A new labels object is built on every call, since createLabels is invoked inline.
     */
    fun createOptions(): UserGroupOptions {
        return UserGroupOptions(
            descriptionMaxLength = 500,
            maxInviteCount = 25,
            general = createLabels()
        )
    }

    /**
     * Unlike the group, language here is a plain String rather than MainLanguage. The name follows
     * the id, so id 5 gives "Participant 5".
     */
    fun createParticipant(
        id: Long = 0,
        isAdmin: Boolean = false,
        language: String? = null
    ) = UserGroupParticipant(
        id = id,
        avatar = randomCover(),
        name = "Participant $id",
        language = language,
        isAdmin = isAdmin
    )

    /**
     * Only the push-notification flag is set, and it defaults to off.
     */
    fun createPreferences(
        hasPushNotifications: Boolean = false
    ) = GetUserGroupInfo.UserGroupPreferences(hasPushNotifications)

}
