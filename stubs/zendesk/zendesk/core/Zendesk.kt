// Stand-in for the Zendesk SDK's core (not served here): holds the identity that support requests go out with.
package zendesk.core

sealed class Identity

/** A user the app's backend vouches for with a signed token. */
data class JwtIdentity(val token: String) : Identity()

/** A user known only by the e-mail address they gave. */
data class AnonymousIdentity(val email: String) : Identity()

enum class Zendesk {
    INSTANCE;

    @Volatile
    var identity: Identity? = null
        private set

    fun setIdentity(identity: Identity) {
        this.identity = identity
    }
}
