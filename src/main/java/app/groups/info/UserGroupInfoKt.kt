/*
 * Extension helpers that return modified copies. The label helpers replace every "{count}"
 * placeholder with numbers taken from the group's participant count.
 */
package app.groups.info

import com.melvelor.messages.groups.UserGroup
import com.melvelor.messages.groups.UserGroupLabels
import com.melvelor.messages.groups.UserGroupOptions

fun UserGroupInfo.withParticipantPreferences(participantJoined: Boolean): UserGroupInfo {
    return copy(
        preferences = preferences?.copy(participantJoined),
    )
}

/**
 * For example, 12 participants give "12" in both subtitles and "7" (12 − 5) in the show-all
 * button. Fewer than 5 participants yields a negative number.
 */
fun UserGroupLabels.withParticipantCountLabels(group: UserGroup): UserGroupLabels {
    return copy(
        groupSubtitle = groupSubtitle.replace(
            oldValue = "{count}",
            newValue = group.participantCount.toString(),
        ),
        participantsListSubtitle = participantsListSubtitle.replace(
            oldValue = "{count}",
            newValue = group.participantCount.toString(),
        ),
        participantsCardShowAllButton = participantsCardShowAllButton.replace(
            oldValue = "{count}",
            newValue = (group.participantCount - 5).toString(),
        ),
    )
}

/**
 * Passing these options to UserGroupInfo.copy also refreshes its labels, since they derive from
 * options.
 */
fun UserGroupOptions.withParticipantCountOptions(group: UserGroup): UserGroupOptions {
    return copy(
        labels = labels.withParticipantCountLabels(group),
    )
}
