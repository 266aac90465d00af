/*
 * Chooses what appears under the messages: a blocked notice, a seen label, a read-confirmation
 * action, or nothing. The update method checks blocking first and runs the seen logic only when
 * blocking yields nothing. The seen logic compares the last message's date with the stored seen
 * status and any live seen update. The previous indicator is passed in each time so that stale
 * states can be cleared or kept. Any result that carries an open-keyboard label then gets the
 * conversation's current focus text.
 */
package com.melvelor.messages.conversation.bottomindicator

import com.melvelor.R
import com.melvelor.data.PrinoZa
import com.melvelor.me.MeLoader
import com.melvelor.messages.conversation.model.Conversation
import com.melvelor.messages.conversation.model.seenStatus
import com.melvelor.messages.conversation.realtime.ConversationUpdate
import messages.inbox.model.SeenStatus
import platform.StringsProvider
import timber.log.Timber
import java.util.Date
import javax.inject.Inject
import kotlin.math.max

class BottomIndicatorProvider @Inject constructor(
    private val stringsProvider: StringsProvider,
    private val meLoader: MeLoader
) {
    /**
     * Returns the given indicator unchanged when there is no last message, or when there is no
     * showable seen status and no dialog.
     */
    private fun resolveSeen(
        bottomIndicator: BottomIndicator,
        conversation: Conversation?,
        dialog: PrinoZa?,
        newStatus: ConversationUpdate?,
        currentUserId: Long?
    ): BottomIndicator {
        val lastMessageStateLabel = conversation?.messages?.lastOrNull()
            ?: return bottomIndicator
        // A hidden last message clears the indicator, whatever the seen status is.
        if (lastMessageStateLabel.isHidden) return BottomIndicator.Empty(null)
        val latestSeenStatus = conversation
            .seenStatus
            ?.takeIf { it.canBeShownToUser }

        // If there is no seen status to be shown, then show action button
        if (latestSeenStatus == null && dialog != null) {
            return BottomIndicator.ReadConfirmationAvailable(dialog, null)
        }

        // Show the latest seen status if it is not older than the latest message
        if (latestSeenStatus != null) {
            // If the seen time is before this message, buildSeen returns null. The fallback then
            // drops a Seen label older than the message or a pending read-confirmation action, and
            // keeps any other indicator.
            val date = lastMessageStateLabel.date
            return buildSeen(date, newStatus, currentUserId, latestSeenStatus)
                ?: // Otherwise hide an outdated seen label or the read confirmation action
                if (bottomIndicator is BottomIndicator.Seen && date.after(bottomIndicator.seenTime)) {
                    BottomIndicator.Empty(null)
                } else if (bottomIndicator is BottomIndicator.ReadConfirmationAvailable) {
                    BottomIndicator.Empty(null)
                } else bottomIndicator
        }
        return bottomIndicator
    }

    private fun buildSeen(date: Date, status: ConversationUpdate?, currentUserId: Long?, latestSeenLabel: SeenStatus): BottomIndicator.Seen? {
        // Only a UserHasSeen update from someone other than the known current user counts as live.
        // If the current user id is null, no update counts.
        val isFromOtherUser = status is ConversationUpdate.UserHasSeen && currentUserId != null && status.userId != currentUserId
        val seenDate = latestSeenLabel.lastSeenDate?.time ?: 0L
        val updateTime = if (status is ConversationUpdate.UserHasSeen && isFromOtherUser) status.timestamp else 0L
        // Example: a message at 1000, a stored seen time of 900 and a partner update at 1200 give
        // 1200. That is not before 1000, so the result is Seen at 1200 with the "right now" title.
        // Without the update, 900 is before 1000, so the result is null.
        if (seenDate == 0L && updateTime == 0L) return null
        val timestamp = Date(max(updateTime, seenDate))
        if (timestamp.before(date)) return null
        val text = if (isFromOtherUser) {
            // A live seen update from the partner is labelled as read right now
            latestSeenLabel.seenLabel?.copy(
                title = stringsProvider.getString(R.string.message_read, stringsProvider.getString(R.string.time_right_now))
            )
        } else {
            latestSeenLabel.seenLabel
        }
        return BottomIndicator.Seen(timestamp, text, null)
    }

    /**
     * Returns null to let the seen logic run. Group conversations always get an empty indicator
     * with the focus text, so they never show seen states.
     */
    private fun resolveBlocked(bottomIndicator: BottomIndicator, conversation: Conversation?): BottomIndicator? {
        if (conversation is Conversation.GroupConversation) {
            return BottomIndicator.Empty(textboxFocusText = conversation.textboxFocusText)
        }
        // A null conversation and any conversation kind other than private fall through to the
        // seen logic.
        if (conversation !is Conversation.PrivateConversation) return null

        if (conversation.user.relationState?.blocked == true) return BottomIndicator.PartnerBlockedByMe(conversation.user.name ?: "")
        if (conversation.user.relationStateReverse?.blocked == true) return BottomIndicator.BlockedByPartner
        // Clears a blocked indicator that is left over once neither side blocks any more.
        if (bottomIndicator is BottomIndicator.BlockedByPartner || bottomIndicator is BottomIndicator.PartnerBlockedByMe)
            return BottomIndicator.Empty(textboxFocusText = conversation.textboxFocusText)
        return null
    }

    fun update(
        currentIndicator: BottomIndicator,
        conversation: Conversation?,
        dialog: PrinoZa?,
        status: ConversationUpdate?
    ): BottomIndicator {
        Timber.i("Updating bottom indicator $currentIndicator with $conversation, $dialog, $status")
        val blocked = resolveBlocked(currentIndicator, conversation)
        if (blocked != null) return blocked
        // The current user id may be null, and then live seen updates are ignored.
        var state = resolveSeen(currentIndicator, conversation, dialog, status, meLoader.currentUser()?.id)

        // Keeps the open-keyboard label in step with the conversation's focus text. A null
        // conversation sets the label to null.
        if (state is BottomIndicator.WithOpenKeyboardLabel
            && (state as? BottomIndicator.WithOpenKeyboardLabel)?.openKeyboardLabel != conversation?.textboxFocusText
        ) {
            state = state.withNewLabel(conversation?.textboxFocusText) as BottomIndicator
        }

        return state
    }
}
