/*
 * setUserIdentity must run before sendRequest: it records the email and sets the SDK identity,
 * which sendRequest then relies on.
 */
package com.melvelor.zendesk.sdk

import zendesk.core.AnonymousIdentity
import zendesk.core.JwtIdentity
import zendesk.core.Zendesk
import zendesk.support.Support

/**
 * The app's side of the Zendesk SDK: who the user is (the backend's token, else the e-mail address
 * they gave) and the support requests they send.
 */
class ZendeskSdkManager(
    private val zendesk: Zendesk,
    private val support: Support,
) {
    @Volatile
    private var email: String? = null

    fun setUserIdentity(email: String, jwtToken: String?) {
        this.email = email
        // A token gives a JWT identity; without one, the email makes an anonymous identity.
        zendesk.setIdentity(jwtToken?.let(::JwtIdentity) ?: AnonymousIdentity(email))
    }

    fun sendRequest(subject: String?, description: String?) {
        // Without a prior setUserIdentity this throws IllegalStateException.
        support.createRequest(checkNotNull(email) { "No identity set" }, subject, description)
    }
}
