/*
 * Events of the group info screen, grouped by the screen they come from. CloseClicked can come
 * from any of them; the nested interfaces match the Info, Edit and ParticipantsList states of
 * GroupChatInfoState.
 */
package com.melvelor.messages.groups.info

import com.melvelor.messages.groups.UserGroupParticipant

/** What the user does on the group info screen. */
sealed interface GroupChatInfoEvent {
    /**
     * Sent on back as well as on the close button.
     */
    object CloseClicked : GroupChatInfoEvent

    /**
     * Events of the info screen and its cards.
     */
    sealed interface InfoEvent : GroupChatInfoEvent {
        object EditGroupClicked : InfoEvent
        object ImageClicked : InfoEvent
        object EditDescriptionClicked : InfoEvent
        object SendLinkClicked : InfoEvent
        /**
         * Carries the new muted value, not a request to flip it.
         */
        data class MuteToggled(val isMuted: Boolean) : InfoEvent
        object LeaveGroupClicked : InfoEvent
        /**
         * Leaving asks first: LeaveGroupClicked opens the confirmation sheet, and only this event
         * confirms it.
         */
        object LeaveGroupConfirmed : InfoEvent
        object BottomSheetDismissed : InfoEvent
        object AddParticipantsClicked : InfoEvent
        object ShowAllParticipantsClicked : InfoEvent
        data class CardParticipantClicked(val participant: UserGroupParticipant) : InfoEvent
    }

    /**
     * Events of the edit form, which holds the name and description being typed.
     */
    sealed interface EditEvent : GroupChatInfoEvent {
        data class NameChanged(val name: String) : EditEvent
        data class DescriptionChanged(val description: String) : EditEvent
        object SaveClicked : EditEvent
    }

    /**
     * Events of the full participants list and its search field.
     */
    sealed interface ParticipantsListEvent : GroupChatInfoEvent {
        data class SearchInputChanged(val input: String) : ParticipantsListEvent
        data class ParticipantClicked(val participant: UserGroupParticipant) : ParticipantsListEvent
    }
}
