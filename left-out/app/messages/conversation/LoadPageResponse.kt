/*
 * Holds one page of messages together with its Pagination links.
 */
package app.messages.conversation

import com.melvelor.data.Pagination
import com.melvelor.messages.conversation.model.Message

internal data class LoadPageResponse(
    val messages: List<Message>,
    val paginationLinks: Pagination
)
