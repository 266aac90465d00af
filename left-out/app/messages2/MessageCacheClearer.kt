package app.messages2

import com.melvelor.messages.overview.InboxStateHolder
import javax.inject.Inject

/**
 * The two holders share a type, so which one is the archive cache depends only on constructor
 * order in the binding.
 */
class MessageCacheClearer @Inject constructor(
    private val inboxMessagesCache: InboxStateHolder,
    private val archiveMessagesCache: InboxStateHolder
) {

    fun clearCaches() {
        inboxMessagesCache.clearState()
        archiveMessagesCache.clearState()
    }

}
