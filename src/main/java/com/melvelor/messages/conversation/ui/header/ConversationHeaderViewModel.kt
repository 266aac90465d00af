/*
 * Defines only the taps the header can raise, as an event type; the class holds no state or logic
 * of its own.
 */
package com.melvelor.messages.conversation.ui.header

/** The conversation header's taps, handled by the screen that shows it. */
class ConversationHeaderViewModel {
    sealed interface Event {
        data object CallButtonClicked : Event
        data object AvatarClicked : Event
        data object MenuButtonClicked : Event
        data object TopicPickerButtonClicked : Event
    }
}
