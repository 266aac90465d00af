/*
 * Reads back the start data that ConversationStarter stores under the same extra key. It throws
 * IllegalStateException if that data is absent or has another type.
 */
package com.melvelor.messages.conversation.logic

import com.melvelor.messages.conversation.ui.main.ConversationActivity

fun ConversationActivity.getIntentData(): ConversationActivity.Companion.ConversationIntentData =
    intent.getSerializableExtra("extra_data")
        ?.let { it as? ConversationActivity.Companion.ConversationIntentData }
        ?: throw IllegalStateException("Intent data not available!")
