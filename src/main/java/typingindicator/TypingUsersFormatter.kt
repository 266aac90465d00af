/*
 * Builds the typing-indicator text: user names are joined by the list formatter and placed into a
 * plural string chosen by the number of typing users. An empty set gives an empty string.
 */
package typingindicator

import com.melvelor.R
import com.melvelor.messages.conversation.realtime.ConversationUpdate
import com.melvelor.util.DefaultListFormatter
import com.melvelor.util.ListFormatter
import platform.StringsProvider

class TypingUsersFormatter(
    private val stringsProvider: StringsProvider,
    private val listFormatter: ListFormatter = DefaultListFormatter
) {

    fun formatTypingText(users: Set<ConversationUpdate.UsersAreTyping.TypingUser>): String {
        if (users.isEmpty()) return ""
        val userNames = users.map { it.userName }
        return stringsProvider.getQuantityString(
            R.plurals.conversations_users_typing,
            userNames.size,
            listFormatter.format(userNames)
        )
    }
}
