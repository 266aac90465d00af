/*
 * Turns a conversation link into a conversation start by relative URL.
 */
package com.melvelor.uri

import android.net.Uri
import com.melvelor.App
import com.melvelor.classes.ContextStarter
import com.melvelor.classes.MelvelorActivity
import com.melvelor.messages.ConversationStartParams

/** Opens the conversation whose id is the link's last segment (`pinkapp://conversation/<id>`). */
open class ConversationsUriHandler : UriHandler() {
    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        // A link whose last segment is the route name itself, or that has no path, carries no id
        // and returns false.
        val id = uri.lastPathSegment?.takeIf { it != "conversation" } ?: return false
        // An id of 42 becomes the relative URL conversations/42.
        App.component.conversationStarter.start(ContextStarter(activity), ConversationStartParams.StartWithUrl("conversations/$id"), parseReferrer(uri))
        return true
    }
}

/** The conversation route's handler as AppModule provides it to the router. */
class ChatUriHandler : ConversationsUriHandler()
