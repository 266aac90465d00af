package com.melvelor.messages.groups.info

import app.groups.info.UserGroupInfo
import com.melvelor.messages.groups.UserGroupLabels
import com.melvelor.messages.groups.UserGroupParticipant
import com.melvelor.messages.groups.permissions.canAddParticipants
import com.melvelor.messages.groups.permissions.isGroupAdmin

/** The group info screen: loading, the info with its cards, the edit form, or all participants. */
sealed class GroupChatInfoState {
    /** A loading dialog over the screen; only the info has one. */
    open val dialogState: DialogState get() = DialogState.Hidden

    object Loading : GroupChatInfoState()

    data class Info(
        val info: UserGroupInfo,
        val participants: List<UserGroupParticipant>,
        override val dialogState: DialogState = DialogState.Hidden,
        val bottomSheetState: BottomSheetState = BottomSheetState.Hidden,
    ) : GroupChatInfoState() {
        val labels: UserGroupLabels get() = info.labels
        private val isAdmin: Boolean get() = info.permissions.isGroupAdmin
        val showShareLinkButton: Boolean get() = info.permissions.canAddParticipants
        val showMuteButton: Boolean get() = info.isParticipant
        val showLeaveGroupButton: Boolean get() = info.isParticipant
        val showEditButton: Boolean get() = isAdmin
        val showAddDescription: Boolean get() = isAdmin && info.group.description.isBlank()
        val showDescription: Boolean get() = info.group.description.isNotBlank()
        val showEditDescription: Boolean get() = isAdmin
        val isGroupMuted: Boolean get() = info.preferences?.hasPushNotifications == false

        /** The card shows the first participants; the others are behind its "show all" button. */
        val coercedParticipants: List<UserGroupParticipant> get() = participants.take(CARD_PARTICIPANTS)
        val showSeeAllButton: Boolean get() = info.group.participantCount > CARD_PARTICIPANTS
    }

    data class Edit(val info: UserGroupInfo, val participants: List<UserGroupParticipant>, val name: String, val description: String) : GroupChatInfoState()

    data class ParticipantsList(
        val info: UserGroupInfo,
        val participants: List<UserGroupParticipant>,
        val search: String = "",
        val bottomSheetState: BottomSheetState = BottomSheetState.Hidden,
    ) : GroupChatInfoState() {
        val shownParticipants: List<UserGroupParticipant> get() = participants.filter { it.name.contains(search.trim(), ignoreCase = true) }
    }

    sealed class DialogState {
        object Hidden : DialogState()

        data class InvitationLoading(val labels: UserGroupLabels) : DialogState()

        data class AddingUsers(val labels: UserGroupLabels) : DialogState()
    }

    sealed class BottomSheetState {
        object Hidden : BottomSheetState()

        /** Asks before the user leaves the group. */
        data class LeaveGroup(val labels: UserGroupLabels) : BottomSheetState()
    }

    companion object {
        /** As many as the participants card lists; its labels count the others. */
        const val CARD_PARTICIPANTS = 5
    }
}
