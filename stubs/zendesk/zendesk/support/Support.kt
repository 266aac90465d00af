// Stand-in for the Zendesk SDK's support module (not served here): keeps the requests it is handed, with the identity set then.
package zendesk.support

import java.util.concurrent.CopyOnWriteArrayList
import zendesk.core.Identity
import zendesk.core.Zendesk

data class Request(val identity: Identity, val email: String, val subject: String?, val description: String?)

enum class Support {
    INSTANCE;

    val requests: MutableList<Request> = CopyOnWriteArrayList()

    /** A request needs an identity: the SDK sends nothing anonymous-less. */
    fun createRequest(email: String, subject: String?, description: String?): Request {
        val identity = checkNotNull(Zendesk.INSTANCE.identity) { "No identity set" }
        // Only kept in memory here; the Zendesk SDK sends requests to its server instead.
        return Request(identity, email, subject, description).also { requests += it }
    }
}
