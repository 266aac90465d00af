/*
 * The kinds of row in the info screen's participants card: an add button, one participant, or a
 * link to the full list.
 */
package com.melvelor.messages.groups.info.ui

import com.melvelor.messages.groups.UserGroupParticipant

/** A row of the info screen's participants card. */
sealed class GroupChatParticipantsCardListItem {
    object AddParticipants : GroupChatParticipantsCardListItem()

    data class Participant(val participant: UserGroupParticipant) : GroupChatParticipantsCardListItem()

    object ShowAll : GroupChatParticipantsCardListItem()
}
