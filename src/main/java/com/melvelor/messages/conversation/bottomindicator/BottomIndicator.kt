/*
 * A sealed set of indicator states. The three that implement WithOpenKeyboardLabel can swap their
 * keyboard label through withNewLabel, which returns a copy and leaves the original unchanged. The
 * two block states carry no such label.
 */
package com.melvelor.messages.conversation.bottomindicator

import com.melvelor.data.PrinoZa
import com.melvelor.icon.IconWithText
import java.util.Date

/** What the chat shows under its newest message: when it was read, a block, or a read request. */
sealed class BottomIndicator {
    /** An indicator that also carries the label shown while the keyboard is open. */
    interface WithOpenKeyboardLabel {
        val openKeyboardLabel: String?

        fun withNewLabel(label: String?): WithOpenKeyboardLabel
    }

    data class Empty(val textboxFocusText: String?) : BottomIndicator(), WithOpenKeyboardLabel {
        /**
         * Empty keeps the label in textboxFocusText and exposes it under the interface's name, so
         * withNewLabel copies that field.
         */
        override val openKeyboardLabel get() = textboxFocusText

        override fun withNewLabel(label: String?) = copy(textboxFocusText = label)
    }

    data class Seen(val seenTime: Date, val seenLabel: IconWithText?, override val openKeyboardLabel: String?) : BottomIndicator(), WithOpenKeyboardLabel {
        override fun withNewLabel(label: String?) = copy(openKeyboardLabel = label)
    }

    data class ReadConfirmationAvailable(val prinoZa: PrinoZa, override val openKeyboardLabel: String?) : BottomIndicator(), WithOpenKeyboardLabel {
        override fun withNewLabel(label: String?) = copy(openKeyboardLabel = label)
    }

    /**
     * A data object with no fields, so there is a single instance.
     */
    data object BlockedByPartner : BottomIndicator()

    data class PartnerBlockedByMe(val userName: String) : BottomIndicator()
}
