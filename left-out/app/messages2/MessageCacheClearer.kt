package app.messages2

import com.melvelor.messages.overview.InboxStateHolder
import javax.inject.Inject
import javax.inject.Named

/** The two holders share a type, so each is asked for by its name. */
class MessageCacheClearer @Inject constructor(
    @Named("inbox") private val inboxMessagesCache: InboxStateHolder,
    @Named("archive") private val archiveMessagesCache: InboxStateHolder
) {

    fun clearCaches() {
        inboxMessagesCache.clearState()
        archiveMessagesCache.clearState()
    }

}
