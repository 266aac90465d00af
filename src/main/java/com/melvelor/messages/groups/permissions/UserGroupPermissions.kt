/*
 * Models a user's rights in a group, with extensions that answer false for None and otherwise read
 * the participant's flags.
 */
package com.melvelor.messages.groups.permissions

import kotlinx.serialization.Serializable

/** What the signed-in user may do in a group: a participant's rights, or none for an outsider. */
sealed class UserGroupPermissions {
    @Serializable
    data class ParticipantPermissions(
        val isGroupAdmin: Boolean = false,
        val mayAddAdmin: Boolean = false,
        val mayRemoveAdmin: Boolean = false,
        val mayInviteMembers: Boolean = false,
    ) : UserGroupPermissions()

    object None : UserGroupPermissions()
}

val UserGroupPermissions.canAddParticipants: Boolean
    get() = (this as? UserGroupPermissions.ParticipantPermissions)?.mayInviteMembers == true

val UserGroupPermissions.isGroupAdmin: Boolean
    get() = (this as? UserGroupPermissions.ParticipantPermissions)?.isGroupAdmin == true
